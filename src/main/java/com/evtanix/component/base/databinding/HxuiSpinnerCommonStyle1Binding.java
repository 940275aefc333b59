/*
 * Binds the collapsed style-1 spinner layout: an arrow image and two text views, one for editable
 * text and one for plain text. Inflating goes through bind, which checks that all three children
 * exist before building the object. Nothing is cached or changed after construction; callers work
 * on the views through the final fields.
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

public final class HxuiSpinnerCommonStyle1Binding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts to HXUILinearLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView ivArrow;

  @NonNull
  public final HXUITextView tvEditText;

  @NonNull
  public final HXUITextView tvText;

  private HxuiSpinnerCommonStyle1Binding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView ivArrow, @NonNull HXUITextView tvEditText,
      @NonNull HXUITextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvEditText = tvEditText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxuiSpinnerCommonStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, attachToParent is false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxuiSpinnerCommonStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. Attaching is a separate, optional addView,
    // so a null parent is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.hxui_spinner_common_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxuiSpinnerCommonStyle1Binding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // The three lookups run in order, and the first null sets the name carried by the exception
    // below.
    missingId: {
      id = R.id.iv_arrow;
      missingName = "ivArrow";
      HXUIImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_editText;
      missingName = "tvEditText";
      HXUITextView tvEditText = rootView.findViewById(id);
      if (tvEditText == null) {
        break missingId;
      }

      id = R.id.tv_text;
      missingName = "tvText";
      HXUITextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new HxuiSpinnerCommonStyle1Binding((HXUILinearLayout) rootView, ivArrow, tvEditText,
          tvText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
