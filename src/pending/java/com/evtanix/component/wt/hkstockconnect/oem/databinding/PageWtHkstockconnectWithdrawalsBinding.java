/*
 * Binds the withdrawals layout, a constraint layout holding one query view, to typed fields.
 * inflate() creates the layout, and bind() looks up the query view by ID. If that view is absent,
 * bind() throws a NullPointerException that names the missing resource.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;

public final class PageWtHkstockconnectWithdrawalsBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXBaseQueryView queryView;

    private PageWtHkstockconnectWithdrawalsBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXBaseQueryView queryView) {
        this.rootView = rootView;
        this.queryView = queryView;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtHkstockconnectWithdrawalsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root receives no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectWithdrawalsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that attaching is a separate step, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_withdrawals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectWithdrawalsBinding bind(@NonNull View rootView) {
        // With a single child no labeled block is needed: the one failed lookup is reported right
        // away.
        int id = R.id.query_view;
        HXBaseQueryView queryView = rootView.findViewById(id);
        if (queryView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PageWtHkstockconnectWithdrawalsBinding((HXUIConstraintLayout) rootView, queryView);
    }
}
