/*
 * Gives typed access to the page_wt_hkstockconnect_common_time_query layout: a v3 HXBaseQueryView,
 * a query text view and a DateSelectView under an HXUIConstraintLayout root. inflate builds the
 * tree and calls bind, which finds the three children in order and throws a NullPointerException
 * naming the first one missing. Otherwise it returns a new instance holding them and the root.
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
import com.evtanix.component.wt.hkstockconnect.view.DateSelectView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtHkstockconnectCommonTimeQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final DateSelectView viewDateSelect;

  private PageWtHkstockconnectCommonTimeQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXBaseQueryView queryView, @NonNull HXUITextView tvQuery,
      @NonNull DateSelectView viewDateSelect) {
    this.rootView = rootView;
    this.queryView = queryView;
    this.tvQuery = tvQuery;
    this.viewDateSelect = viewDateSelect;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectCommonTimeQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectCommonTimeQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it is added to explicitly when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_common_time_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectCommonTimeQueryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that resource. For example, a layout lacking
    // view_date_select passes the first two checks, breaks at the third, and the message below
    // names view_date_select.
    missingId: {
      id = R.id.query_view;
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(id);
      if (queryView == null) {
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

      // The root must be an HXUIConstraintLayout or this cast throws ClassCastException.
      return new PageWtHkstockconnectCommonTimeQueryBinding((HXUIConstraintLayout) rootView,
          queryView, tvQuery, viewDateSelect);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
