/*
 * Binds the popup select-list layout, a linear-layout root holding a recycler view for the
 * choices, a cancel text and an outside view, to a typed holder. inflate expands the layout
 * detached, adds it to the parent only when attachToParent is true, and passes the root to bind.
 * bind resolves rv_content, tv_cancel and view_outside in that order and builds the holder only if
 * all three are found; otherwise it throws naming the first missing ID.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectPopupwindowSelectListBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUIRecyclerView rvContent;

    @NonNull
    public final HXUITextView tvCancel;

    @NonNull
    public final HXUIView viewOutside;

    private HxWtHkstockconnectPopupwindowSelectListBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUIRecyclerView rvContent, @NonNull HXUITextView tvCancel,
            @NonNull HXUIView viewOutside) {
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.tvCancel = tvCancel;
        this.viewOutside = viewOutside;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Never attaches; the caller adds getRoot() to a parent when needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is fixed to false so this returns the popup root itself; the manual addView below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_popupwindow_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectPopupwindowSelectListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup breaks out on null, leaving id at the failed ID, e.g. with rv_content
        // present but tv_cancel absent, the error names tv_cancel and view_outside is not
        // searched.
        missingId: {
            id = R.id.rv_content;
            HXUIRecyclerView rvContent = rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            HXUITextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.view_outside;
            HXUIView viewOutside = rootView.findViewById(id);
            if (viewOutside == null) {
                break missingId;
            }

            // The cast requires the layout root to be an HXUILinearLayout.
            return new HxWtHkstockconnectPopupwindowSelectListBinding((HXUILinearLayout) rootView,
                    rvContent, tvCancel, viewOutside);
        }
        // The numeric ID is turned into its resource name so the exception says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
