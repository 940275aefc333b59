/*
 * Binds the page_base_time_query_style3 layout, exposing a BaseQueryView table and a
 * TimeSetViewStyle3 time picker under a LinearLayout root. Both inflate overloads funnel into
 * bind. bind resolves table_view and then timeView, and builds the holder only after both are
 * non-null.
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
import com.evtanix.component.base.page.query.v2.BaseQueryView;

public final class PageBaseTimeQueryStyle3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final TimeSetViewStyle3 timeView;

  private PageBaseTimeQueryStyle3Binding(@NonNull LinearLayout rootView,
      @NonNull BaseQueryView tableView, @NonNull TimeSetViewStyle3 timeView) {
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
  public static PageBaseTimeQueryStyle3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseTimeQueryStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is this layout's root and not parent. A true
    // attachToParent then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_base_time_query_style3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseTimeQueryStyle3Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // A view carrying table_view but of another class makes this cast throw ClassCastException.
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        missingId = "tableView";
        // Breaking out of the labelled block skips the constructor and lands on the throw, with
        // missingId holding the field name.
        break missingId;
      }

      TimeSetViewStyle3 timeView = (TimeSetViewStyle3) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PageBaseTimeQueryStyle3Binding((LinearLayout) rootView, tableView, timeView);
    }
    // With table_view present and timeView absent, the message reads "Missing required view with
    // ID: timeView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
