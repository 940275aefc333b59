/*
 * Binds a query page laid out under a constraint-layout root: a BaseQueryView table, a query text
 * view and a DateSelectView. inflate loads the page layout and passes its root to bind. bind finds
 * the three children in that order and throws, naming the first one it cannot find. The fields
 * expose these views directly, and getRoot returns the page root to place in a container.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.component.wt.hkstockconnect.view.DateSelectView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtHkstockconnectBankstatementQueryBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final BaseQueryView tableView;

    @NonNull
    public final HXUITextView tvQuery;

    @NonNull
    public final DateSelectView viewDateSelect;

    private PageWtHkstockconnectBankstatementQueryBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull BaseQueryView tableView, @NonNull HXUITextView tvQuery,
            @NonNull DateSelectView viewDateSelect) {
        this.rootView = rootView;
        this.tableView = tableView;
        this.tvQuery = tvQuery;
        this.viewDateSelect = viewDateSelect;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtHkstockconnectBankstatementQueryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The page root is returned detached; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectBankstatementQueryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the page root, not parent, is what bind receives.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_bankstatement_query, parent, false);
        // attachToParent true needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectBankstatementQueryBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // If table_view and tv_query are found but view_date_select is missing, id =
        // R.id.view_date_select at the break and the exception names it.
        missingId: {
            id = R.id.table_view;
            BaseQueryView tableView = rootView.findViewById(id);
            if (tableView == null) {
                break missingId;
            }

            id = R.id.tv_query;
            HXUITextView tvQuery = rootView.findViewById(id);
            if (tvQuery == null) {
                break missingId;
            }

            id = R.id.view_date_select;
            DateSelectView viewDateSelect = rootView.findViewById(id);
            if (viewDateSelect == null) {
                break missingId;
            }

            // Only runs once all three views are found; the cast requires an HXUIConstraintLayout
            // root.
            return new PageWtHkstockconnectBankstatementQueryBinding((HXUIConstraintLayout) rootView,
                    tableView, tvQuery, viewDateSelect);
        }
        // Builds the exception text from the resource name of the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
