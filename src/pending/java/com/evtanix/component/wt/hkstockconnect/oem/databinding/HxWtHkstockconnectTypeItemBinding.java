/*
 * Binds a list item layout with a type text and a divider view under a linear-layout root. inflate
 * loads the layout and hands the root to bind. bind finds tv_type, then view_divider, and fails
 * with the first missing id. getRoot returns the item root.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectTypeItemBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUITextView tvType;

    @NonNull
    public final HXUIView viewDivider;

    private HxWtHkstockconnectTypeItemBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUITextView tvType, @NonNull HXUIView viewDivider) {
        this.rootView = rootView;
        this.tvType = tvType;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the returned item must be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectTypeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is called with attach false so it returns the item root, not parent; parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_type_item, parent, false);
        // parent must be non-null when attachToParent is true, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectTypeItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // tv_type is searched first, so if both views are missing the message names tv_type; if
        // only view_divider is missing, id = R.id.view_divider at the break.
        missingId: {
            id = R.id.tv_type;
            HXUITextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.view_divider;
            HXUIView viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Throws ClassCastException unless the item root is an HXUILinearLayout.
            return new HxWtHkstockconnectTypeItemBinding((HXUILinearLayout) rootView, tvType,
                    viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
