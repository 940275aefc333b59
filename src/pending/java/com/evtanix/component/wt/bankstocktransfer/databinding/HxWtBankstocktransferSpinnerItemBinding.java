/*
 * Maps a spinner row layout, rooted in a relative layout, onto a selection image and a bank name
 * text. inflate builds the row and hands its root to bind, and bind finds both children by ID in
 * that order. It throws naming the first one missing, so callers get either a complete holder or
 * an exception.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final HXUIRelativeLayout rootView;

    @NonNull
    public final HXUIImageView ivBankSelect;

    @NonNull
    public final HXUITextView tvBankName;

    /**
     * Private; only bind calls it, after both lookups have returned non-null views.
     */
    private HxWtBankstocktransferSpinnerItemBinding(@NonNull HXUIRelativeLayout rootView,
            @NonNull HXUIImageView ivBankSelect, @NonNull HXUITextView tvBankName) {
        this.rootView = rootView;
        this.ivBankSelect = ivBankSelect;
        this.tvBankName = tvBankName;
    }

    @Override
    @NonNull
    public HXUIRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtBankstocktransferSpinnerItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtBankstocktransferSpinnerItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row's own root comes back for bind, and the parent, if any,
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_spinner_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtBankstocktransferSpinnerItemBinding bind(@NonNull View rootView) {
        // Each lookup records the field name so the error reports the first missing view.
        String missingId;
        missingId: {
            missingId = "ivBankSelect";
            HXUIImageView ivBankSelect = (HXUIImageView) rootView.findViewById(R.id.iv_bank_select);
            if (ivBankSelect == null) {
                break missingId;
            }

            missingId = "tvBankName";
            HXUITextView tvBankName = (HXUITextView) rootView.findViewById(R.id.tv_bank_name);
            if (tvBankName == null) {
                break missingId;
            }

            // The root cast needs an HXUIRelativeLayout; any other root type throws
            // ClassCastException.
            return new HxWtBankstocktransferSpinnerItemBinding((HXUIRelativeLayout) rootView,
                    ivBankSelect, tvBankName);
        }
        // If iv_bank_select is absent, the message names ivBankSelect and tv_bank_name is never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
