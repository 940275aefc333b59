/*
 * View binding for the hx_base_layout_menu_item layout. inflate creates the tree, and bind
 * resolves the divider view and the menu text by ID and stores them with the root, which getRoot
 * returns as an HXUIConstraintLayout.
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
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxBaseLayoutMenuItemBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIView divider;

  @NonNull
  public final HXUITextView tvMenuText;

  private HxBaseLayoutMenuItemBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIView divider, @NonNull HXUITextView tvMenuText) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvMenuText = tvMenuText;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseLayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseLayoutMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params. Attaching is done by addView,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.hx_base_layout_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseLayoutMenuItemBinding bind(@NonNull View rootView) {
    String missingId;
    // divider is checked before tvMenuText, so a layout missing both reports divider.
    missingId: {
      HXUIView divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        missingId = "divider";
        break missingId;
      }

      HXUITextView tvMenuText = rootView.findViewById(R.id.tv_menu_text);
      if (tvMenuText == null) {
        missingId = "tvMenuText";
        break missingId;
      }

      // The root cast throws ClassCastException for any other root type.
      return new HxBaseLayoutMenuItemBinding((HXUIConstraintLayout) rootView, divider, tvMenuText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
