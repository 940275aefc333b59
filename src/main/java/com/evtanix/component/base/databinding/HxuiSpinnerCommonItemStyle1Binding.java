/*
 * Wraps one row of the style-1 spinner list: a selection image, a relative-layout child named
 * text1 and the item text. The inflate overloads build the row and pass its root to bind. bind
 * finds the three children in order and throws naming the first one that is missing. Adapters or
 * callers then set text and selection through the public fields.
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
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxuiSpinnerCommonItemStyle1Binding implements ViewBinding {
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUIImageView ivSelect;

  @NonNull
  public final HXUIRelativeLayout text1;

  @NonNull
  public final HXUITextView tvItem;

  private HxuiSpinnerCommonItemStyle1Binding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUIImageView ivSelect, @NonNull HXUIRelativeLayout text1,
      @NonNull HXUITextView tvItem) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.text1 = text1;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxuiSpinnerCommonItemStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxuiSpinnerCommonItemStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the row to it happens below, and only on
    // request.
    View root = inflater.inflate(R.layout.hxui_spinner_common_item_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxuiSpinnerCommonItemStyle1Binding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // ivSelect is checked first, then text1, then tvItem. If both text1 and tvItem are absent, the
    // message names text1.
    missingId: {
      id = R.id.iv_select;
      missingName = "ivSelect";
      HXUIImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.text1;
      missingName = "text1";
      HXUIRelativeLayout text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_item;
      missingName = "tvItem";
      HXUITextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      // If the root itself carries the text1 id, findViewById returns the root, and the two fields
      // refer to the same view.
      return new HxuiSpinnerCommonItemStyle1Binding((HXUIRelativeLayout) rootView, ivSelect, text1,
          tvItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
