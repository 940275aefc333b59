/*
 * Holds typed references to the root and three child widgets of one page layout, so callers do not
 * repeat lookups by ID. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child once and then either returns a fully filled instance or throws, naming the
 * first view it could not find.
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
  public static PageWtHkstockconnectCommonTimeQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectCommonTimeQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to the parent. Attaching, when asked, happens on the next line, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_common_time_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectCommonTimeQueryBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break out of the labeled block it names the child
    // that findViewById returned null for.
    int id;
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

      // The cast assumes the inflated root is the constraint layout; any other root type throws
      // ClassCastException here instead of the missing-ID message.
      return new PageWtHkstockconnectCommonTimeQueryBinding((HXUIConstraintLayout) rootView,
          queryView, tvQuery, viewDateSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
