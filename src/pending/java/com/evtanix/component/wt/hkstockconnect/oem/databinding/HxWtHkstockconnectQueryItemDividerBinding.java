/*
 * Provides a binding for a layout made of one HXUIView root and nothing else. inflate produces
 * that root from the layout and passes it to bind, which checks it and casts it; getRoot gives the
 * same view back.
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

public final class HxWtHkstockconnectQueryItemDividerBinding implements ViewBinding {
    @NonNull
    private final HXUIView rootView;

    private HxWtHkstockconnectQueryItemDividerBinding(@NonNull HXUIView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public HXUIView getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtHkstockconnectQueryItemDividerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Null parent, no attach: the caller places getRoot() into a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtHkstockconnectQueryItemDividerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_query_item_divider, parent, false);
        // Needs a non-null parent when true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtHkstockconnectQueryItemDividerBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException naming rootView rather than storing a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must be an HXUIView or the cast throws ClassCastException.
        return new HxWtHkstockconnectQueryItemDividerBinding((HXUIView) rootView);
    }
}
