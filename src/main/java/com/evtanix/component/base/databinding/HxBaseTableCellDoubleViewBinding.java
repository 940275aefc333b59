/*
 * View binding for the hx_base_table_cell_double_view layout. inflate builds the tree, and bind
 * resolves the two text views tv_col1 and tv_col2 and keeps them with the root, which getRoot
 * returns as an HXUILinearLayout.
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

public final class HxBaseTableCellDoubleViewBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIFontFitTextView tvCol1;

  @NonNull
  public final HXUIFontFitTextView tvCol2;

  private HxBaseTableCellDoubleViewBinding(@NonNull HXUILinearLayout rootView,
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
  public static HxBaseTableCellDoubleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseTableCellDoubleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hx_base_table_cell_double_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseTableCellDoubleViewBinding bind(@NonNull View rootView) {
    String missingId;
    // tv_col1 is looked up first. Example: a root lacking only tv_col2 throws NullPointerException
    // with "Missing required view with ID: tvCol2".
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

      // Throws ClassCastException if the root is not an HXUILinearLayout.
      return new HxBaseTableCellDoubleViewBinding((HXUILinearLayout) rootView, tvCol1, tvCol2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
