/*
 * Binds the page_base_time_query_style1 layout, exposing a TimeSetViewStyle1 and the included
 * query table as a nested PageBaseQueryBinding. inflate builds the view tree and hands it to bind.
 * bind resolves layout_table first, wraps it, then resolves timeView, and creates the holder only
 * once both are present.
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
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class PageBaseTimeQueryStyle1Binding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final PageBaseQueryBinding layoutTable;

  @NonNull
  public final TimeSetViewStyle1 timeView;

  private PageBaseTimeQueryStyle1Binding(@NonNull HXUILinearLayout rootView,
      @NonNull PageBaseQueryBinding layoutTable, @NonNull TimeSetViewStyle1 timeView) {
    this.rootView = rootView;
    this.layoutTable = layoutTable;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseTimeQueryStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseTimeQueryStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root, not parent, so
    // bind receives the right view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_base_time_query_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseTimeQueryStyle1Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // layout_table is kept as a plain View because it is handed on to the nested binding rather
      // than stored directly.
      View layoutTable = rootView.findViewById(R.id.layout_table);
      if (layoutTable == null) {
        missingId = "layoutTable";
        break missingId;
      }
      // The nested binding is built before timeView is checked, so anything this call throws
      // surfaces ahead of a missing timeView.
      PageBaseQueryBinding binding_layoutTable = PageBaseQueryBinding.bind(layoutTable);

      TimeSetViewStyle1 timeView = (TimeSetViewStyle1) rootView.findViewById(R.id.timeView);
      if (timeView == null) {
        missingId = "timeView";
        break missingId;
      }

      // The root is cast to HXUILinearLayout, which throws ClassCastException if the layout root
      // has another type.
      return new PageBaseTimeQueryStyle1Binding((HXUILinearLayout) rootView, binding_layoutTable,
          timeView);
    }
    // The first absent view in lookup order decides the message. With both views missing, it names
    // layoutTable, not timeView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
