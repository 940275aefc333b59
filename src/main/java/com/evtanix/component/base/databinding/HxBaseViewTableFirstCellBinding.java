/*
 * Binds the first cell of a table row, which adds an icon before the two text columns and uses an
 * HXUIConstraintLayout root. inflate creates the layout and passes its root to bind. bind resolves
 * ivIcon, tvCol1 and tvCol2 in that order and either returns a holder with all three or throws
 * before any holder exists. The column IDs match those of the plain cell binding, so code can fill
 * text the same way for both.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;

public final class HxBaseViewTableFirstCellBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView ivIcon;

  @NonNull
  public final HXUIFontFitTextView tvCol1;

  @NonNull
  public final HXUIFontFitTextView tvCol2;

  private HxBaseViewTableFirstCellBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIImageView ivIcon, @NonNull HXUIFontFitTextView tvCol1,
      @NonNull HXUIFontFitTextView tvCol2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCol1 = tvCol1;
    this.tvCol2 = tvCol2;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableFirstCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableFirstCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent shape the layout
    // params, whether or not the view is attached. The returned binding always wraps the cell's
    // own root.
    View root = inflater.inflate(R.layout.hx_base_view_table_first_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableFirstCellBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      // Lookups stop at the first null. A layout missing both the icon and tv_col2 therefore
      // reports only ivIcon.
      missingId = "ivIcon";
      HXUIImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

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

      // This cast succeeds only when the layout's root is an HXUIConstraintLayout, matching the
      // type that getRoot returns.
      return new HxBaseViewTableFirstCellBinding((HXUIConstraintLayout) rootView, ivIcon, tvCol1,
          tvCol2);
    }
    // This throw is reached only by a break from the labelled block, so missingId always holds a
    // field name that was set just before the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
