/*
 * Binds the vote info query layout to typed fields: a stock code input, a search icon, a search
 * background view, a query table and a query text view, plus the root constraint layout. inflate()
 * creates the layout, and bind() looks up the five children by ID in a fixed order. The binding is
 * constructed only when all of them are present. The first child not found stops the lookup, and
 * its resource name is thrown in a NullPointerException.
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
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectVoteInfoQueryBinding implements ViewBinding {
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIEditText etStockCode;

    @NonNull
    public final HXUIImageView ivSearchIcon;

    @NonNull
    public final BaseQueryView tableView;

    @NonNull
    public final HXUITextView tvQuery;

    @NonNull
    public final HXUIView viewSearchBg;

    private PageWtHkstockconnectVoteInfoQueryBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXUIEditText etStockCode, @NonNull HXUIImageView ivSearchIcon,
            @NonNull BaseQueryView tableView, @NonNull HXUITextView tvQuery,
            @NonNull HXUIView viewSearchBg) {
        this.rootView = rootView;
        this.etStockCode = etStockCode;
        this.ivSearchIcon = ivSearchIcon;
        this.tableView = tableView;
        this.tvQuery = tvQuery;
        this.viewSearchBg = viewSearchBg;
    }

    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtHkstockconnectVoteInfoQueryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtHkstockconnectVoteInfoQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; with attachToParent true the root is added
        // afterwards, which fails on a null parent.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_vote_info_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtHkstockconnectVoteInfoQueryBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order et_stock_code, iv_search_icon, table_view, tv_query,
        // view_search_bg. If the first four are found and view_search_bg is not, id keeps that
        // view's ID when the block exits and the message names view_search_bg.
        missingId: {
            id = R.id.et_stock_code;
            HXUIEditText etStockCode = rootView.findViewById(id);
            if (etStockCode == null) {
                break missingId;
            }

            id = R.id.iv_search_icon;
            HXUIImageView ivSearchIcon = rootView.findViewById(id);
            if (ivSearchIcon == null) {
                break missingId;
            }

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

            id = R.id.view_search_bg;
            HXUIView viewSearchBg = rootView.findViewById(id);
            if (viewSearchBg == null) {
                break missingId;
            }

            // Casting the root to HXUIConstraintLayout throws ClassCastException for a root of
            // another type.
            return new PageWtHkstockconnectVoteInfoQueryBinding((HXUIConstraintLayout) rootView, etStockCode,
                    ivSearchIcon, tableView, tvQuery, viewSearchBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
