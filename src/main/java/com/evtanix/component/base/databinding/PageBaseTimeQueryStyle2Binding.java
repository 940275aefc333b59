/*
 * Binds the page_base_time_query_style2 layout, giving typed access to a TimeSetViewStyle2 and the
 * included query table, which is wrapped again as a PageBaseQueryBinding. inflate creates the tree
 * and delegates to bind. bind finds layout_table, binds it, then finds timeView, and returns a
 * holder only when every lookup succeeds.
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

public final class PageBaseTimeQueryStyle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageBaseQueryBinding layoutTable;

  @NonNull
  public final TimeSetViewStyle2 timeView;

  private PageBaseTimeQueryStyle2Binding(@NonNull LinearLayout rootView,
      @NonNull PageBaseQueryBinding layoutTable, @NonNull TimeSetViewStyle2 timeView) {
    this.rootView = rootView;
    this.layoutTable = layoutTable;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseTimeQueryStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseTimeQueryStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own LinearLayout root, and parent
    // still supplies the layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.page_base_time_query_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseTimeQueryStyle2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // layout_table stays an untyped View because only the nested binding reads its children.
      View layoutTable = rootView.findViewById(R.id.layout_table);
      if (layoutTable == null) {
        missingId = "layoutTable";
        break missingId;
      }
      // This call runs before the timeView check, so a failure inside it is reported ahead of a
      // missing timeView.
      PageBaseQueryBinding binding_layoutTable = PageBaseQueryBinding.bind(layoutTable);

      TimeSetViewStyle2 timeView = (TimeSetViewStyle2) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new PageBaseTimeQueryStyle2Binding((LinearLayout) rootView, binding_layoutTable,
          timeView);
    }
    // Lookup order fixes the message. If both views are absent, the message names layoutTable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
