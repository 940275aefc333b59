/*
 * Holds the protocol display page's views, each found once by id: a frame that takes the
 * protocol's text view, and the has-read button. inflate reads the layout with no parent and
 * passes the root to bind, which can also wrap a root inflated elsewhere.
 */
package com.evtanix.component.wt.appropriate.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.appropriate.base.R;

/** The view binding of layout page_hx_base_common_protocol_display (a protocol's text, then 已阅读). */
public final class PageHxBaseCommonProtocolDisplayBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout flWebContainer;
    @NonNull
    public final Button btnHasRead;

    private PageHxBaseCommonProtocolDisplayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.flWebContainer = rootView.findViewById(R.id.fl_web_container);
        this.btnHasRead = rootView.findViewById(R.id.btn_has_read);
    }

    @NonNull
    public static PageHxBaseCommonProtocolDisplayBinding bind(@NonNull View view) {
        // The view must be this layout's LinearLayout root; any other view type makes the cast
        // throw.
        return new PageHxBaseCommonProtocolDisplayBinding((LinearLayout) view);
    }

    @NonNull
    public static PageHxBaseCommonProtocolDisplayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.page_hx_base_common_protocol_display, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
