/*
 * Binds the HXUIRecyclerView child under R.id.rv_content in the
 * page_wt_bankstocktransfer_flow_query_menu layout to a field, and exposes the linear-layout root
 * through getRoot. Both inflate overloads end in bind, which throws a NullPointerException naming
 * rvContent when that child is absent.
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
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class PageWtBankstocktransferFlowQueryMenuBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;
    @NonNull
    public final HXUIRecyclerView rvContent;

    private PageWtBankstocktransferFlowQueryMenuBinding(@NonNull HXUILinearLayout rootView, @NonNull HXUIRecyclerView rvContent) {
        this.rootView = rootView;
        this.rvContent = rvContent;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUILinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PageWtBankstocktransferFlowQueryMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferFlowQueryMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the inflated layout. When attachToParent is true,
        // parent must be non-null, as addView is called on it.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_flow_query_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferFlowQueryMenuBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.rv_content;
        HXUIRecyclerView rvContent = (HXUIRecyclerView) rootView.findViewById(id);
        // With only one ID there is no nesting. The cast of rootView to HXUILinearLayout throws
        // ClassCastException for a root of another type.
        if (rvContent != null) {
            return new PageWtBankstocktransferFlowQueryMenuBinding((HXUILinearLayout) rootView, rvContent);
        }
        missingId = "rvContent";
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
