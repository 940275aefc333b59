/*
 * View binding for the hx_base_view_table_cell2 layout, with the same two text views tv_col1 and
 * tv_col2 as the double-view cell binding. bind resolves both, and getRoot returns the root as an
 * HXUILinearLayout.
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

public final class HxBaseViewTableCell2Binding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIFontFitTextView tvCol1;

  @NonNull
  public final HXUIFontFitTextView tvCol2;

  private HxBaseViewTableCell2Binding(@NonNull HXUILinearLayout rootView,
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
  public static HxBaseViewTableCell2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent supplies only layout params. With attachToParent true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_base_view_table_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableCell2Binding bind(@NonNull View rootView) {
    String missingId;
    // If tv_col1 is absent, the block breaks before tv_col2 is looked up, and the exception names
    // tvCol1.
    missingId: {
      HXUIFontFitTextView tvCol1 = rootView.findViewById(R.id.tv_col1);
      if (tvCol1 == null) {
        missingId = "tvCol1";
        break missingId;
      }

      HXUIFontFitTextView tvCol2 = rootView.findViewById(R.id.tv_col2);
      if (tvCol2 == null) {
        missingId = "tvCol2";
        break missingId;
      }

      // The cast fails with ClassCastException for a root of another type.
      return new HxBaseViewTableCell2Binding((HXUILinearLayout) rootView, tvCol1, tvCol2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
