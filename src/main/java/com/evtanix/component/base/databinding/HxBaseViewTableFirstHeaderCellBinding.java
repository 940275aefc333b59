/*
 * Binds the header for the first table column, a layout whose root is itself an HXUITextView. The
 * inflate overloads produce that root and pass it to bind. bind makes one ID lookup for tv_header
 * and keeps it next to the root, so there is no labelled block.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseViewTableFirstHeaderCellBinding implements ViewBinding {
  @NonNull
  private final HXUITextView rootView;

  @NonNull
  public final HXUITextView tvHeader;

  private HxBaseViewTableFirstHeaderCellBinding(@NonNull HXUITextView rootView,
      @NonNull HXUITextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public HXUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableFirstHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableFirstHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params. Attaching happens afterwards through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.hx_base_view_table_first_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableFirstHeaderCellBinding bind(@NonNull View rootView) {
    // View.findViewById also checks the view's own ID. If the root text view carries tv_header,
    // tvHeader and rootView are the same object.
    HXUITextView tvHeader = rootView.findViewById(R.id.tv_header);
    if (tvHeader == null) {
      // With a single lookup, the missing name is a fixed string instead of a tracked variable.
      throw new NullPointerException("Missing required view with ID: ".concat("tvHeader"));
    }

    // The layout root must be an HXUITextView for this cast to succeed, or a ClassCastException is
    // thrown.
    return new HxBaseViewTableFirstHeaderCellBinding((HXUITextView) rootView, tvHeader);
  }
}
