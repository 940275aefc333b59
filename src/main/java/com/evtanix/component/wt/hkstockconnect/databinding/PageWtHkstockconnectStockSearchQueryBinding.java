/*
 * Holds typed references to six views found under the HXUIConstraintLayout root of the
 * page_wt_hkstockconnect_stock_search_query layout, among them a constraint Group and an
 * HXBaseQueryView from the v3 query package. Either inflate overload builds the layout and hands
 * its root to bind, and bind can also be called on an already inflated view. bind checks the IDs
 * in a fixed order and either fills every final field or throws a NullPointerException naming the
 * first absent ID.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectStockSearchQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIEditText etStockCode;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final HXUIImageView ivSearchIcon;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final HXUIView viewSearchBg;

  private PageWtHkstockconnectStockSearchQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIEditText etStockCode, @NonNull Group groupSearch,
      @NonNull HXUIImageView ivSearchIcon, @NonNull HXBaseQueryView queryView,
      @NonNull HXUITextView tvQuery, @NonNull HXUIView viewSearchBg) {
    this.rootView = rootView;
    this.etStockCode = etStockCode;
    this.groupSearch = groupSearch;
    this.ivSearchIcon = ivSearchIcon;
    this.queryView = queryView;
    this.tvQuery = tvQuery;
    this.viewSearchBg = viewSearchBg;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens below, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_stock_search_query, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field order, so if both et_stock_code and tv_query are absent, only
      // et_stock_code is named in the exception.
      id = R.id.et_stock_code;
      HXUIEditText etStockCode = rootView.findViewById(id);
      if (etStockCode == null) {
        break missingId;
      }

      id = R.id.group_search;
      Group groupSearch = rootView.findViewById(id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      HXUIImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.query_view;
      // The generic findViewById result is assigned straight to HXBaseQueryView, so a query_view
      // element of another class throws ClassCastException here rather than being reported as
      // missing.
      HXBaseQueryView queryView = rootView.findViewById(id);
      if (queryView == null) {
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

      // Runs only after all six lookups pass. A root that is not an HXUIConstraintLayout fails
      // this cast with ClassCastException.
      return new PageWtHkstockconnectStockSearchQueryBinding((HXUIConstraintLayout) rootView,
          etStockCode, groupSearch, ivSearchIcon, queryView, tvQuery, viewSearchBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
