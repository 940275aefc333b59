/*
 * View binding for the hx_base_view_query_header layout. inflate builds the tree, and bind
 * resolves the iv_more_indicator image and the ll_column_container and ll_fix_column_container
 * linear layouts. It stores them with the root, which getRoot returns as an HXUIRelativeLayout.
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
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;

public final class HxBaseViewQueryHeaderBinding implements ViewBinding {
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUIImageView ivMoreIndicator;

  @NonNull
  public final HXUILinearLayout llColumnContainer;

  @NonNull
  public final HXUILinearLayout llFixColumnContainer;

  private HxBaseViewQueryHeaderBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUIImageView ivMoreIndicator, @NonNull HXUILinearLayout llColumnContainer,
      @NonNull HXUILinearLayout llFixColumnContainer) {
    this.rootView = rootView;
    this.ivMoreIndicator = ivMoreIndicator;
    this.llColumnContainer = llColumnContainer;
    this.llFixColumnContainer = llFixColumnContainer;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewQueryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewQueryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, so the parent only supplies layout params. addView attaches afterward
    // and throws NullPointerException on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hx_base_view_query_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewQueryHeaderBinding bind(@NonNull View rootView) {
    String missingId;
    // Checks run in the order ivMoreIndicator, llColumnContainer, llFixColumnContainer, and the
    // first miss names itself. A layout lacking the last two therefore reports llColumnContainer.
    missingId: {
      HXUIImageView ivMoreIndicator = rootView.findViewById(R.id.iv_more_indicator);
      if (ivMoreIndicator == null) {
        missingId = "ivMoreIndicator";
        break missingId;
      }

      HXUILinearLayout llColumnContainer = rootView.findViewById(R.id.ll_column_container);
      if (llColumnContainer == null) {
        missingId = "llColumnContainer";
        break missingId;
      }

      HXUILinearLayout llFixColumnContainer = rootView.findViewById(R.id.ll_fix_column_container);
      if (llFixColumnContainer == null) {
        missingId = "llFixColumnContainer";
        break missingId;
      }

      // ClassCastException results when the root is not an HXUIRelativeLayout.
      return new HxBaseViewQueryHeaderBinding((HXUIRelativeLayout) rootView, ivMoreIndicator,
          llColumnContainer, llFixColumnContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
