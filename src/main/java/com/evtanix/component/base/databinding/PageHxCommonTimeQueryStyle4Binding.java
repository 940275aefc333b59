/*
 * Binds the page_hx_common_time_query_style4 layout to typed fields for its query view and time
 * view, rooted in a LinearLayout. inflate builds the view tree without attaching it, adds it to
 * the parent only when asked, then hands it to bind. bind looks up each view by ID and throws a
 * NullPointerException naming the first one not found, so a constructed binding never holds a null
 * field.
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

public final class PageHxCommonTimeQueryStyle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final TimeSetViewStyle3 timeView;

  private PageHxCommonTimeQueryStyle4Binding(@NonNull LinearLayout rootView,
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
  public static PageHxCommonTimeQueryStyle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHxCommonTimeQueryStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still gets parent so it can build layout params for the root. With
    // attachToParent true, parent must be non-null, or the addView call below throws.
    View root = inflater.inflate(R.layout.page_hx_common_time_query_style4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHxCommonTimeQueryStyle4Binding bind(@NonNull View rootView) {
    // Name of the first required view that is missing from the layout
    String missingName;
    // Each lookup sets missingName before searching. A break out of this labeled block therefore
    // leaves missingName naming the view that was just found missing, for the exception message.
    missingId: {
      missingName = "queryView";
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(R.id.query_view);
      if (queryView == null) {
        break missingId;
      }

      missingName = "timeView";
      TimeSetViewStyle3 timeView = (TimeSetViewStyle3) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        break missingId;
      }

      return new PageHxCommonTimeQueryStyle4Binding((LinearLayout) rootView, queryView, timeView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
