/*
 * Binds a view inflated from page_wt_hkstockconnect_history_deal_query to typed references for its
 * date tab segment, date selection view, query label, divider, group and v2 BaseQueryView table.
 * The fields, lookup order and failure handling match the commission query binding; only the
 * inflated layout differs. bind checks each child in turn and throws a NullPointerException naming
 * the first missing id, so an instance is created only when all six children exist.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.component.wt.hkstockconnect.view.DateSelectView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUITabSegment;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectHistoryDealQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; changing its visibility changes every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupQuery;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUITabSegment tsDate;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final DateSelectView viewDateSelect;

  @NonNull
  public final HXUIView viewDivider;

  /**
   * Private, so instances come only from bind, after all null checks have passed.
   */
  private PageWtHkstockconnectHistoryDealQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull Group groupQuery, @NonNull BaseQueryView tableView, @NonNull HXUITabSegment tsDate,
      @NonNull HXUITextView tvQuery, @NonNull DateSelectView viewDateSelect,
      @NonNull HXUIView viewDivider) {
    this.rootView = rootView;
    this.groupQuery = groupQuery;
    this.tableView = tableView;
    this.tsDate = tsDate;
    this.tvQuery = tvQuery;
    this.viewDateSelect = viewDateSelect;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectHistoryDealQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectHistoryDealQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflated root, not parent, is returned for bind. When
    // attaching is requested, addView runs afterwards and parent must then be non-null.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_history_deal_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectHistoryDealQueryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id holding the failing id; the
    // return is skipped and the throw below runs.
    missingId: {
      id = R.id.group_query;
      Group groupQuery = (Group) rootView.findViewById(id);
      if (groupQuery == null) {
        break missingId;
      }

      // findViewById returns a plain View; a child of another class under this id throws
      // ClassCastException here.
      id = R.id.table_view;
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.ts_date;
      HXUITabSegment tsDate = (HXUITabSegment) rootView.findViewById(id);
      if (tsDate == null) {
        break missingId;
      }

      id = R.id.tv_query;
      HXUITextView tvQuery = (HXUITextView) rootView.findViewById(id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.view_date_select;
      DateSelectView viewDateSelect = (DateSelectView) rootView.findViewById(id);
      if (viewDateSelect == null) {
        break missingId;
      }

      id = R.id.view_divider;
      HXUIView viewDivider = (HXUIView) rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be an HXUIConstraintLayout.
      return new PageWtHkstockconnectHistoryDealQueryBinding((HXUIConstraintLayout) rootView,
          groupQuery, tableView, tsDate, tvQuery, viewDateSelect, viewDivider);
    }
    // The message carries the resource name of the first child not found, such as one ending in
    // ts_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
