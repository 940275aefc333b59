/*
 * Binds the page_hx_common_time_query layout, exposing an HXBaseQueryView and a TimeSetViewStyle3
 * time picker under a LinearLayout root. inflate builds the view tree and hands it to bind. bind
 * looks up query_view and then timeView, and creates the holder only when both are present;
 * otherwise it throws naming the first absent field.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.page.query.TimeSetViewStyle3;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;

public final class PageHxCommonTimeQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final TimeSetViewStyle3 timeView;

  private PageHxCommonTimeQueryBinding(@NonNull LinearLayout rootView,
      @NonNull HXBaseQueryView queryView, @NonNull TimeSetViewStyle3 timeView) {
    this.rootView = rootView;
    this.queryView = queryView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHxCommonTimeQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHxCommonTimeQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is this layout's root, which bind expects. Manual
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.page_hx_common_time_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHxCommonTimeQueryBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The cast throws ClassCastException if the view with query_view is not an HXBaseQueryView.
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(R.id.query_view);
      if (queryView == null) {
        missingId = "queryView";
        break missingId;
      }

      // Looked up only after queryView passed its check.
      TimeSetViewStyle3 timeView = (TimeSetViewStyle3) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new PageHxCommonTimeQueryBinding((LinearLayout) rootView, queryView, timeView);
    }
    // If both views are absent, lookup order makes the message name queryView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
