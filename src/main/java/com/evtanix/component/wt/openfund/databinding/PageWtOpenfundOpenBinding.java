/*
 * Wraps the open-account page's layout, whose only looked-up view is btnDj. inflate builds the
 * tree with no parent, and bind keeps its root.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.viewbinding.ViewBinding;
import com.evtanix.component.wt.openfund.R;

/** The view binding of layout page_wt_openfund_open (OpenAccountPage): its 登记 button. */
public final class PageWtOpenfundOpenBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final Button btnDj;

    private PageWtOpenfundOpenBinding(View root) {
        rootView = (ViewGroup) root;
        btnDj = root.findViewById(R.id.btn_dj);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static PageWtOpenfundOpenBinding inflate(LayoutInflater inflater) {
        // A null parent drops the root's layout params, so whoever attaches the root gives it new
        // ones.
        return bind(inflater.inflate(R.layout.page_wt_openfund_open, null, false));
    }

    public static PageWtOpenfundOpenBinding bind(View root) {
        return new PageWtOpenfundOpenBinding(root);
    }
}
