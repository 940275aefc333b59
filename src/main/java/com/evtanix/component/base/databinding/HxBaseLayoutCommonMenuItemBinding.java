/*
 * View binding for the hx_base_layout_common_menu_item layout. Both inflate overloads create the
 * view tree and pass its root to bind. bind looks up the arrow image, icon image, sub-text and
 * main text by ID and wraps them with the root in an immutable holder, whose getRoot returns the
 * root as an HXUIConstraintLayout.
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
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseLayoutCommonMenuItemBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView ivMenuArrow;

  @NonNull
  public final HXUIImageView ivMenuIcon;

  @NonNull
  public final HXUITextView tvMenuSubText;

  @NonNull
  public final HXUITextView tvMenuText;

  private HxBaseLayoutCommonMenuItemBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIImageView ivMenuArrow, @NonNull HXUIImageView ivMenuIcon,
      @NonNull HXUITextView tvMenuSubText, @NonNull HXUITextView tvMenuText) {
    this.rootView = rootView;
    this.ivMenuArrow = ivMenuArrow;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuSubText = tvMenuSubText;
    this.tvMenuText = tvMenuText;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseLayoutCommonMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseLayoutCommonMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while addView
    // attaches the view separately. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.hx_base_layout_common_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseLayoutCommonMenuItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in field order, and the first miss breaks out with that field's name. Example: a
    // layout that has iv_menu_arrow but lacks iv_menu_icon throws "Missing required view with ID:
    // ivMenuIcon".
    missingId: {
      HXUIImageView ivMenuArrow = rootView.findViewById(R.id.iv_menu_arrow);
      if (ivMenuArrow == null) {
        missingId = "ivMenuArrow";
        break missingId;
      }

      HXUIImageView ivMenuIcon = rootView.findViewById(R.id.iv_menu_icon);
      if (ivMenuIcon == null) {
        missingId = "ivMenuIcon";
        break missingId;
      }

      HXUITextView tvMenuSubText = rootView.findViewById(R.id.tv_menu_sub_text);
      if (tvMenuSubText == null) {
        missingId = "tvMenuSubText";
        break missingId;
      }

      HXUITextView tvMenuText = rootView.findViewById(R.id.tv_menu_text);
      if (tvMenuText == null) {
        missingId = "tvMenuText";
        break missingId;
      }

      // The cast throws ClassCastException when the root is not an HXUIConstraintLayout.
      return new HxBaseLayoutCommonMenuItemBinding((HXUIConstraintLayout) rootView, ivMenuArrow,
          ivMenuIcon, tvMenuSubText, tvMenuText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
