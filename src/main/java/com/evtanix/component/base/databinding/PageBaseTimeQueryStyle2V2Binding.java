/*
 * Binds the page_base_time_query_style2_v2 layout, exposing its BaseQueryView table and
 * TimeSetViewStyle2 time picker under a LinearLayout root. inflate builds the tree and passes it
 * to bind, which checks table_view and then timeView. bind returns a holder only if both are found
 * and otherwise throws one exception naming the first absent field.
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
import com.evtanix.component.base.page.query.TimeSetViewStyle2;
import com.evtanix.component.base.page.query.v2.BaseQueryView;

public final class PageBaseTimeQueryStyle2V2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final TimeSetViewStyle2 timeView;

  private PageBaseTimeQueryStyle2V2Binding(@NonNull LinearLayout rootView,
      @NonNull BaseQueryView tableView, @NonNull TimeSetViewStyle2 timeView) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseTimeQueryStyle2V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseTimeQueryStyle2V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's root rather than parent.
    // Attaching manually afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_base_time_query_style2_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseTimeQueryStyle2V2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // If the view with table_view is not a BaseQueryView, the cast throws ClassCastException
      // before the null check is reached.
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        missingId = "tableView";
        break missingId;
      }

      // Checked only after tableView is known to be present.
      TimeSetViewStyle2 timeView = (TimeSetViewStyle2) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PageBaseTimeQueryStyle2V2Binding((LinearLayout) rootView, tableView, timeView);
    }
    // For example, a missing table_view gives "Missing required view with ID: tableView", even if
    // timeView is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
