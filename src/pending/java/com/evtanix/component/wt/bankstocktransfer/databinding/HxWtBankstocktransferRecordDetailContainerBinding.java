/*
 * Wraps a layout whose root is a recycler view and exposes that root plus the child recycler view
 * found under rv_item_detail_container. Because there is only one lookup, bind checks it directly
 * and throws when the view is absent, without a labeled block.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;

public final class HxWtBankstocktransferRecordDetailContainerBinding implements ViewBinding {
    @NonNull
    private final HXUIRecyclerView rootView;

    @NonNull
    public final HXUIRecyclerView rvItemDetailContainer;

    private HxWtBankstocktransferRecordDetailContainerBinding(
            @NonNull HXUIRecyclerView rootView, @NonNull HXUIRecyclerView rvItemDetailContainer) {
        this.rootView = rootView;
        this.rvItemDetailContainer = rvItemDetailContainer;
    }

    @Override
    @NonNull
    public HXUIRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtBankstocktransferRecordDetailContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtBankstocktransferRecordDetailContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root itself for bind, and any parent only
        // supplies layout params until it is attached below.
        View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_record_detail_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtBankstocktransferRecordDetailContainerBinding bind(@NonNull View rootView) {
        // findViewById also matches the view it is called on, so this succeeds when the root
        // itself carries that ID.
        HXUIRecyclerView rvItemDetailContainer = (HXUIRecyclerView) rootView.findViewById(R.id.rv_item_detail_container);
        if (rvItemDetailContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("rvItemDetailContainer"));
        }

        // The root must be an HXUIRecyclerView, or this cast throws ClassCastException.
        return new HxWtBankstocktransferRecordDetailContainerBinding((HXUIRecyclerView) rootView,
                rvItemDetailContainer);
    }
}
