/*
 * Holds the views of the table's empty-state layout: an image and a text view under an
 * HXUILinearLayout root. Both inflate paths end in bind, which resolves each child by ID and fails
 * fast if one is absent. After that, every public field is non-null and final, so callers can set
 * the no-data icon and text without further checks.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseViewTableEmptyBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView ivNoData;

  @NonNull
  public final HXUITextView tvNoData;

  private HxBaseViewTableEmptyBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView ivNoData, @NonNull HXUITextView tvNoData) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a detached view with no parent layout params. The caller is then
    // responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. addView below attaches the view when
    // attachToParent is true, and the inflated root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.hx_base_view_table_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "ivNoData";
      HXUIImageView ivNoData = rootView.findViewById(R.id.iv_no_data);
      if (ivNoData == null) {
        break missingId;
      }

      missingId = "tvNoData";
      HXUITextView tvNoData = rootView.findViewById(R.id.tv_no_data);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast assumes the layout root is an HXUILinearLayout. A root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new HxBaseViewTableEmptyBinding((HXUILinearLayout) rootView, ivNoData, tvNoData);
    }
    // The lookup order decides the reported name. If both views are absent, the message names
    // ivNoData, because that lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
