/*
 * Maps the account fund query page onto a nested binding for the table layout and onto a
 * SmartRefreshLayout, with a constraint layout as root. bind first finds the layout_table view and
 * hands its children to HxWtBankstocktransferPageBaseQueryBinding.bind, then finds the refresh
 * layout. The holder is built only after both steps complete, and a missing view ends binding with
 * an exception naming it.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PageWtBankstocktransferAccountFundQueryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HxWtBankstocktransferPageBaseQueryBinding layoutTable;

    @NonNull
    public final SmartRefreshLayout srlAccountFundContainer;

    private PageWtBankstocktransferAccountFundQueryBinding(@NonNull ConstraintLayout rootView,
            @NonNull HxWtBankstocktransferPageBaseQueryBinding layoutTable,
            @NonNull SmartRefreshLayout srlAccountFundContainer) {
        this.rootView = rootView;
        this.layoutTable = layoutTable;
        this.srlAccountFundContainer = srlAccountFundContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtBankstocktransferAccountFundQueryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferAccountFundQueryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the page's own root for bind, and any parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_account_fund_query, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferAccountFundQueryBinding bind(@NonNull View rootView) {
        // Each lookup records the field name so the error reports the first missing view.
        String missingId;
        missingId: {
            missingId = "layoutTable";
            // Found as a plain View because its children are resolved by the nested binding rather
            // than here.
            View layoutTable = rootView.findViewById(R.id.layout_table);
            if (layoutTable == null) {
                break missingId;
            }
            // The nested bind runs before srl_account_fund_container is looked up, so any
            // exception it throws propagates from this method first and the refresh layout is
            // never checked.
            HxWtBankstocktransferPageBaseQueryBinding binding_layoutTable = HxWtBankstocktransferPageBaseQueryBinding.bind(layoutTable);

            missingId = "srlAccountFundContainer";
            SmartRefreshLayout srlAccountFundContainer = (SmartRefreshLayout) rootView.findViewById(R.id.srl_account_fund_container);
            if (srlAccountFundContainer == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PageWtBankstocktransferAccountFundQueryBinding((ConstraintLayout) rootView,
                    binding_layoutTable, srlAccountFundContainer);
        }
        // Example: with layout_table present but srl_account_fund_container absent, the message
        // ends with srlAccountFundContainer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
