/*
 * Wraps a layout whose root is a single HXUIView with no children to look up. inflate loads the
 * layout and hands the root to bind, which only null-checks and casts it; getRoot returns that
 * view.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectQueryGroupDividerBinding implements ViewBinding {
    @NonNull
    private final HXUIView rootView;

    private HxWtHkstockconnectQueryGroupDividerBinding(@NonNull HXUIView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public HXUIView getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectQueryGroupDividerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectQueryGroupDividerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_query_group_divider, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectQueryGroupDividerBinding bind(@NonNull View rootView) {
        // A null root is rejected here with a NullPointerException whose message is "rootView",
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not an HXUIView.
        return new HxWtHkstockconnectQueryGroupDividerBinding((HXUIView) rootView);
    }
}
