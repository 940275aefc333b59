/*
 * Gives typed access to the organization form's four text fields and one spinner. bind looks each
 * one up by id under a root it is given and keeps that root as a ViewGroup. There is no inflate
 * here, so the caller inflates the layout and passes its root in.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.viewbinding.ViewBinding;
import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.openfund.R;

/** The view binding of layout hx_wt_openfund_view_khxx_dialog (an organization's account-opening form). */
public final class HxWtOpenfundViewKhxxDialogBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final EditText foundKhFrxm;
    public final EditText foundKhJbrxm;
    public final EditText foundKhJbrsj;
    public final EditText foundKhJbrzjhm;
    public final HXUISpinnerView foundKhJbrzjlx;

    private HxWtOpenfundViewKhxxDialogBinding(View root) {
        // The cast throws ClassCastException when the root is not a ViewGroup.
        rootView = (ViewGroup) root;
        // findViewById returns null for an id missing under this root, and that field then stays
        // null.
        foundKhFrxm = root.findViewById(R.id.found_kh_frxm);
        foundKhJbrxm = root.findViewById(R.id.found_kh_jbrxm);
        foundKhJbrsj = root.findViewById(R.id.found_kh_jbrsj);
        foundKhJbrzjhm = root.findViewById(R.id.found_kh_jbrzjhm);
        foundKhJbrzjlx = root.findViewById(R.id.found_kh_jbrzjlx);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static HxWtOpenfundViewKhxxDialogBinding bind(View root) {
        return new HxWtOpenfundViewKhxxDialogBinding(root);
    }
}
