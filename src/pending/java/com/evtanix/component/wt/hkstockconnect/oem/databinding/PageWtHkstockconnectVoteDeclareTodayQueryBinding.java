/*
 * Binds the vote declaration today query layout to typed fields for its root constraint layout, a
 * query table, a query text view and a date selector. Both inflate() overloads end in bind(),
 * which resolves the children by ID one after another. The binding is built through the private
 * constructor only when none is missing. The first missing child is named in a
 * NullPointerException.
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

public final class PageWtHkstockconnectVoteDeclareTodayQueryBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final BaseQueryView tableView;

    @NonNull
    public final HXUITextView tvQuery;

    @NonNull
    public final DateSelectView viewDateSelect;

    private PageWtHkstockconnectVoteDeclareTodayQueryBinding(@NonNull HXUIConstraintLayout rootView,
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
    public static PageWtHkstockconnectVoteDeclareTodayQueryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectVoteDeclareTodayQueryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; adding the root is a separate step, and the
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_vote_declare_today_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectVoteDeclareTodayQueryBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to the missing view. With table_view and
        // tv_query present but view_date_select absent, id holds the date selector's ID and the
        // message names view_date_select.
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

            return new PageWtHkstockconnectVoteDeclareTodayQueryBinding((HXUIConstraintLayout) rootView, tableView,
                    tvQuery, viewDateSelect);
        }
        // The resource name, not the numeric ID, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
