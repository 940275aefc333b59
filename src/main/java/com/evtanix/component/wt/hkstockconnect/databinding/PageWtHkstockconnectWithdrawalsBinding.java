/*
 * Binds the page_wt_hkstockconnect_withdrawals layout to a typed holder. inflate expands the
 * layout unattached, adds it to the parent only on request, then hands the root to bind. bind
 * looks up the single query_view child and wraps it together with the root, throwing rather than
 * returning a holder with a null field.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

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
    public static PageWtHkstockconnectWithdrawalsBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form never attaches, so the caller must add getRoot() to a parent
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectWithdrawalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is fixed to false so the call returns this layout's root and not the
        // parent; attaching is done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_withdrawals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectWithdrawalsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this block with id still holding the ID that was searched
        // for, which the error path below reports.
        missingId: {
            id = R.id.query_view;
            HXBaseQueryView queryView = rootView.findViewById(id);
            if (queryView == null) {
                break missingId;
            }

            // The cast needs the layout root to be an HXUIConstraintLayout; any other root type
            // fails here with ClassCastException.
            return new PageWtHkstockconnectWithdrawalsBinding((HXUIConstraintLayout) rootView, queryView
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
