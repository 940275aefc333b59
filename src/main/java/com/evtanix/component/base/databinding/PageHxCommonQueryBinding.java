/*
 * Wraps the page_hx_common_query layout, whose root is an HXBaseQueryView, so callers get the
 * query view through a typed field. inflate creates the tree and delegates to bind, which resolves
 * query_view and fails with a descriptive exception if it is absent.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;

public final class PageHxCommonQueryBinding implements ViewBinding {
  @NonNull
  private final HXBaseQueryView rootView;

  @NonNull
  public final HXBaseQueryView queryView;

  private PageHxCommonQueryBinding(@NonNull HXBaseQueryView rootView,
      @NonNull HXBaseQueryView queryView) {
    this.rootView = rootView;
    this.queryView = queryView;
  }

  @Override
  @NonNull
  public HXBaseQueryView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHxCommonQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHxCommonQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root instead of parent, and parent still
    // provides the layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_hx_common_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHxCommonQueryBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // findViewById also checks the view it is called on, so queryView is the root itself when
      // the root carries query_view.
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(R.id.query_view);
      if (queryView == null) {
        missingId = "queryView";
        break missingId;
      }

      // The root must be an HXBaseQueryView, or this cast throws ClassCastException.
      return new PageHxCommonQueryBinding((HXBaseQueryView) rootView, queryView);
    }
    // Reached only through the break, for example as "Missing required view with ID: queryView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
