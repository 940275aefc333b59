/*
 * Binds the views of the page_wt_bankstocktransfer_bank_query_history layout to non-null final
 * fields. The root is a linear layout holding an ExpandableListView, a TimeSetViewStyle3 and three
 * no-data views. Both inflate overloads end in bind, which looks up five IDs in alphabetical field
 * order and either builds the binding or throws a NullPointerException naming the first one not
 * found.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.TimeSetViewStyle3;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferBankQueryHistoryBinding implements ViewBinding {
    /**
     * A plain platform ExpandableListView rather than an HXUI widget; the binding attaches no
     * adapter to it.
     */
    @NonNull
    public final ExpandableListView expandListHistory;
    @NonNull
    public final HXUIImageView ivNoData;
    @NonNull
    public final HXUILinearLayout llNoData;
    @NonNull
    private final HXUILinearLayout rootView;
    /**
     * Found under R.id.timeView, the one ID here written in camel case, so the resource name and
     * the field name in an error message are identical.
     */
    @NonNull
    public final TimeSetViewStyle3 timeView;
    @NonNull
    public final HXUITextView tvNoData;

    private PageWtBankstocktransferBankQueryHistoryBinding(@NonNull HXUILinearLayout rootView, @NonNull ExpandableListView expandListHistory, @NonNull HXUIImageView ivNoData, @NonNull HXUILinearLayout llNoData, @NonNull TimeSetViewStyle3 timeView, @NonNull HXUITextView tvNoData) {
        this.rootView = rootView;
        this.expandListHistory = expandListHistory;
        this.ivNoData = ivNoData;
        this.llNoData = llNoData;
        this.timeView = timeView;
        this.tvNoData = tvNoData;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUILinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PageWtBankstocktransferBankQueryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferBankQueryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the inflated layout and not parent. Attaching happens
        // by hand below when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_bank_query_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferBankQueryHistoryBinding bind(@NonNull View rootView) {
        String missingId;
        int id = R.id.expand_list_history;
        ExpandableListView expandListHistory = (ExpandableListView) rootView.findViewById(id);
        if (expandListHistory == null) {
            missingId = "expandListHistory";
        } else {
            int id2 = R.id.iv_no_data;
            HXUIImageView ivNoData = (HXUIImageView) rootView.findViewById(id2);
            if (ivNoData == null) {
                missingId = "ivNoData";
            } else {
                int id3 = R.id.ll_no_data;
                HXUILinearLayout llNoData = (HXUILinearLayout) rootView.findViewById(id3);
                if (llNoData == null) {
                    missingId = "llNoData";
                } else {
                    int id4 = R.id.timeView;
                    TimeSetViewStyle3 timeView = (TimeSetViewStyle3) rootView.findViewById(id4);
                    if (timeView == null) {
                        missingId = "timeView";
                    } else {
                        int id5 = R.id.tv_no_data;
                        HXUITextView tvNoData = (HXUITextView) rootView.findViewById(id5);
                        // Reaching the constructor requires all five lookups to have succeeded.
                        // The cast of rootView to HXUILinearLayout throws ClassCastException if
                        // bind was given a root of another type.
                        if (tvNoData != null) {
                            return new PageWtBankstocktransferBankQueryHistoryBinding((HXUILinearLayout) rootView, expandListHistory, ivNoData, llNoData, timeView, tvNoData);
                        }
                        missingId = "tvNoData";
                    }
                }
            }
        }
        // If, for example, both iv_no_data and tv_no_data are missing, only ivNoData is reported,
        // because the search stops at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
