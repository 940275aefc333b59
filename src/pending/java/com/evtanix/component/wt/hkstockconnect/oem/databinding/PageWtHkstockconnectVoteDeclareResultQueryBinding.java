/*
 * Holds typed references to the vote declaration result query layout: its root constraint layout,
 * a query table, a query text view and a date selector. inflate() builds the layout and passes it
 * to bind(), which finds each child by ID in a fixed order. The private constructor runs only
 * after all three lookups succeed. A missing child ends the lookup and is reported by resource
 * name in a NullPointerException.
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

public final class PageWtHkstockconnectVoteDeclareResultQueryBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final BaseQueryView tableView;

    @NonNull
    public final HXUITextView tvQuery;

    @NonNull
    public final DateSelectView viewDateSelect;

    private PageWtHkstockconnectVoteDeclareResultQueryBinding(@NonNull HXUIConstraintLayout rootView,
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
    public static PageWtHkstockconnectVoteDeclareResultQueryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectVoteDeclareResultQueryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater take layout params from it without
        // attaching; attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_vote_declare_result_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectVoteDeclareResultQueryBinding bind(@NonNull View rootView) {
        int id;
        // The block exits on the first missing view, with id holding that view's ID. If table_view
        // is found but tv_query is not, the message names tv_query and view_date_select is never
        // looked up.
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

            // The root is cast to HXUIConstraintLayout, so a root of another type throws
            // ClassCastException.
            return new PageWtHkstockconnectVoteDeclareResultQueryBinding((HXUIConstraintLayout) rootView, tableView,
                    tvQuery, viewDateSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
