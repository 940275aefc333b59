/*
 * Binds the page_base_time_query_style1_v2 layout, holding its BaseQueryView table and its
 * TimeSetViewStyle1 time picker under an HXUILinearLayout root. Both inflate overloads end in
 * bind, which looks up table_view and then timeView. Any absent ID aborts through the labelled
 * block into one exception that names it.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.page.query.TimeSetViewStyle1;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class PageBaseTimeQueryStyle1V2Binding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final TimeSetViewStyle1 timeView;

  private PageBaseTimeQueryStyle1V2Binding(@NonNull HXUILinearLayout rootView,
      @NonNull BaseQueryView tableView, @NonNull TimeSetViewStyle1 timeView) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseTimeQueryStyle1V2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseTimeQueryStyle1V2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, not parent. Attaching
    // is done by hand afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.page_base_time_query_style1_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseTimeQueryStyle1V2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The cast throws ClassCastException if the view carrying table_view is not a BaseQueryView.
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        missingId = "tableView";
        // The break skips the remaining lookups and the constructor, jumping straight to the throw
        // with missingId set.
        break missingId;
      }

      TimeSetViewStyle1 timeView = (TimeSetViewStyle1) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The root must be an HXUILinearLayout, or the cast fails.
      return new PageBaseTimeQueryStyle1V2Binding((HXUILinearLayout) rootView, tableView, timeView);
    }
    // For example, a layout that has table_view but lacks timeView produces "Missing required view
    // with ID: timeView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
