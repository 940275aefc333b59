/*
 * Wraps the two-column table cell layout, whose root must be an HXUILinearLayout. Both inflate
 * overloads build the view tree and hand it to bind, which finds the two text views by ID and
 * stores them with the root in final fields. Callers then read tvCol1, tvCol2 and getRoot.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class HxBaseViewTableCellBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIFontFitTextView tvCol1;

  @NonNull
  public final HXUIFontFitTextView tvCol2;

  private HxBaseViewTableCellBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIFontFitTextView tvCol1, @NonNull HXUIFontFitTextView tvCol2) {
    this.rootView = rootView;
    this.tvCol1 = tvCol1;
    this.tvCol2 = tvCol2;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent only supplies layout params. Attaching is
    // left to addView, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.hx_base_view_table_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "tvCol1";
      HXUIFontFitTextView tvCol1 = rootView.findViewById(R.id.tv_col1);
      if (tvCol1 == null) {
        break missingId;
      }

      missingId = "tvCol2";
      HXUIFontFitTextView tvCol2 = rootView.findViewById(R.id.tv_col2);
      if (tvCol2 == null) {
        break missingId;
      }

      // The layout's root must be an HXUILinearLayout, or this cast throws ClassCastException.
      return new HxBaseViewTableCellBinding((HXUILinearLayout) rootView, tvCol1, tvCol2);
    }
    // This line is reached only through a break, so missingId names the first absent view in
    // lookup order. For example, a layout lacking tv_col2 produces a message ending in tvCol2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
