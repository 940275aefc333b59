/*
 * Gives typed access to the page_wt_hkstockconnect_delivery_query layout: a v2 BaseQueryView, a
 * query text view and a DateSelectView under an HXUIConstraintLayout root. inflate creates the
 * tree and hands it to bind, which finds the three children in order. If one is absent, bind
 * throws a NullPointerException naming the first missing id; otherwise it returns an instance
 * holding them and the root.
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

public final class PageWtHkstockconnectDeliveryQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final DateSelectView viewDateSelect;

  private PageWtHkstockconnectDeliveryQueryBinding(@NonNull HXUIConstraintLayout rootView,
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
  public static PageWtHkstockconnectDeliveryQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectDeliveryQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so parent only supplies layout params. The root is added
    // to parent afterwards when requested, and that step requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_delivery_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectDeliveryQueryBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the reported id: table_view is checked first, so a layout missing both
    // table_view and tv_query reports only table_view.
    missingId: {
      id = R.id.table_view;
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(id);
      if (tableView == null) {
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

      // The cast fails with ClassCastException if the layout root is not an HXUIConstraintLayout.
      return new PageWtHkstockconnectDeliveryQueryBinding((HXUIConstraintLayout) rootView, tableView,
          tvQuery, viewDateSelect);
    }
    // getResourceName maps the numeric id held at the break to its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
