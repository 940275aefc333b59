/*
 * Maps a table cell layout, rooted in a linear layout, onto an image view and an auto-adapting
 * text view. inflate creates the cell and passes its root to bind, which resolves ivMainAccount
 * and then tvAccount. It returns the holder only if both exist, and otherwise throws naming the
 * missing one.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class HxWtBankstocktransferTableCellViewBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUIImageView ivMainAccount;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvAccount;

    /**
     * Private so that instances come only from bind, after both lookups have succeeded.
     */
    private HxWtBankstocktransferTableCellViewBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUIImageView ivMainAccount,
            @NonNull HXUIAutoAdaptContentTextView tvAccount) {
        this.rootView = rootView;
        this.ivMainAccount = ivMainAccount;
        this.tvAccount = tvAccount;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtBankstocktransferTableCellViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtBankstocktransferTableCellViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the cell's root rather than the parent, while
        // the parent still supplies layout params.
        View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_table_cell_view, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtBankstocktransferTableCellViewBinding bind(@NonNull View rootView) {
        // Each lookup records the field name so the error reports the first missing view.
        String missingId;
        missingId: {
            missingId = "ivMainAccount";
            HXUIImageView ivMainAccount = (HXUIImageView) rootView.findViewById(R.id.iv_main_account);
            if (ivMainAccount == null) {
                break missingId;
            }

            missingId = "tvAccount";
            // The cast must match the HXUIAutoAdaptContentTextView field type, else
            // ClassCastException is thrown.
            HXUIAutoAdaptContentTextView tvAccount = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_account);
            if (tvAccount == null) {
                break missingId;
            }

            // rootView must be an HXUILinearLayout for this cast to succeed.
            return new HxWtBankstocktransferTableCellViewBinding((HXUILinearLayout) rootView,
                    ivMainAccount, tvAccount);
        }
        // Example: if iv_main_account is found but tv_account is absent, the message is Missing
        // required view with ID: tvAccount.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
