/*
 * View binding for the hx_base_layout_common_menu_space layout, whose root is itself an
 * HXUITextView. inflate builds the tree, and bind finds tv_space_text and wraps it together with
 * the root.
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

public final class HxBaseLayoutCommonMenuSpaceBinding implements ViewBinding {
  @NonNull
  private final HXUITextView rootView;

  @NonNull
  public final HXUITextView tvSpaceText;

  private HxBaseLayoutCommonMenuSpaceBinding(@NonNull HXUITextView rootView,
      @NonNull HXUITextView tvSpaceText) {
    this.rootView = rootView;
    this.tvSpaceText = tvSpaceText;
  }

  @Override
  @NonNull
  public HXUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseLayoutCommonMenuSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseLayoutCommonMenuSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hx_base_layout_common_menu_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseLayoutCommonMenuSpaceBinding bind(@NonNull View rootView) {
    String missingId;
    // A missing tv_space_text ends the block and throws NullPointerException naming tvSpaceText.
    missingId: {
      HXUITextView tvSpaceText = rootView.findViewById(R.id.tv_space_text);
      if (tvSpaceText == null) {
        missingId = "tvSpaceText";
        break missingId;
      }

      // findViewById checks the view itself first, so if the root carries tv_space_text, both
      // fields hold the same view. The cast fails unless the root is an HXUITextView.
      return new HxBaseLayoutCommonMenuSpaceBinding((HXUITextView) rootView, tvSpaceText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
