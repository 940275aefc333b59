/*
 * Wraps the page_base_query_v2 layout so callers reach its BaseQueryView through a typed field
 * instead of an ID lookup. Both inflate overloads lead to bind, which resolves table_view, checks
 * that it exists, and builds the holder around the inflated root.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.page.query.v2.BaseQueryView;

public final class PageBaseQueryV2Binding implements ViewBinding {
  @NonNull
  private final BaseQueryView rootView;

  @NonNull
  public final BaseQueryView tableView;

  private PageBaseQueryV2Binding(@NonNull BaseQueryView rootView,
      @NonNull BaseQueryView tableView) {
    this.rootView = rootView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public BaseQueryView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseQueryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseQueryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, which is what bind needs,
    // while parent still supplies the layout params. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.page_base_query_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseQueryV2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // findViewById also matches the view it is called on, so tableView is the root itself when
      // the root carries table_view.
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        missingId = "tableView";
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a BaseQueryView.
      return new PageBaseQueryV2Binding((BaseQueryView) rootView, tableView);
    }
    // This line is reached only through the break. For example, a layout without table_view yields
    // "Missing required view with ID: tableView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
