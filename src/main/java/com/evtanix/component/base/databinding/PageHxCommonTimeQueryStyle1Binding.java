/*
 * Binds the page_hx_common_time_query_style1 layout, giving typed access to an HXBaseQueryView and
 * a TimeSetViewStyle1 time picker inside a LinearLayout root. Both inflate overloads end in bind,
 * which looks up query_view and then timeView. The first absent ID leaves the labelled block and
 * becomes a single NullPointerException naming it.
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
import com.evtanix.component.base.page.query.TimeSetViewStyle1;
import com.evtanix.component.base.page.query.v3.HXBaseQueryView;

public final class PageHxCommonTimeQueryStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final TimeSetViewStyle1 timeView;

  private PageHxCommonTimeQueryStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull HXBaseQueryView queryView, @NonNull TimeSetViewStyle1 timeView) {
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
  public static PageHxCommonTimeQueryStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHxCommonTimeQueryStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than parent. Adding
    // the root to parent afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.page_hx_common_time_query_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHxCommonTimeQueryStyle1Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // A view with query_view that is not an HXBaseQueryView makes this cast throw
      // ClassCastException.
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(R.id.query_view);
      if (queryView == null) {
        missingId = "queryView";
        break missingId;
      }

      // The view with timeView must be a TimeSetViewStyle1, not another time picker style, or the
      // cast fails.
      TimeSetViewStyle1 timeView = (TimeSetViewStyle1) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new PageHxCommonTimeQueryStyle1Binding((LinearLayout) rootView, queryView, timeView);
    }
    // For example, a layout missing timeView yields "Missing required view with ID: timeView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
