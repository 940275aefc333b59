/*
 * Binds the freeze-funds dialog layout to typed fields: a scroll view for the dialog content and
 * two text views. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each required child by id and builds the binding only if all three exist. Otherwise it throws
 * a NullPointerException naming the first missing field.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIWrapContentScrollView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPayFreezeFundsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HXUIWrapContentScrollView svDialogContent;

  @NonNull
  public final TextView tvBottomContent;

  @NonNull
  public final TextView tvDialogContent;

  private HxWtIpoPayFreezeFundsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull HXUIWrapContentScrollView svDialogContent, @NonNull TextView tvBottomContent,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.svDialogContent = svDialogContent;
    this.tvBottomContent = tvBottomContent;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPayFreezeFundsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPayFreezeFundsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and addView
    // does the attaching. When attachToParent is true with a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_pay_freeze_funds_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPayFreezeFundsDialogBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the error names the first missing one.
    String missingView;
    missingId: {
      missingView = "svDialogContent";
      HXUIWrapContentScrollView svDialogContent = (HXUIWrapContentScrollView) rootView.findViewById(R.id.sv_dialog_content);
      if (svDialogContent == null) {
        break missingId;
      }

      missingView = "tvBottomContent";
      TextView tvBottomContent = (TextView) rootView.findViewById(R.id.tv_bottom_content);
      if (tvBottomContent == null) {
        break missingId;
      }

      missingView = "tvDialogContent";
      TextView tvDialogContent = (TextView) rootView.findViewById(R.id.tv_dialog_content);
      if (tvDialogContent == null) {
        break missingId;
      }

      // This is reached only when every lookup found its view. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new HxWtIpoPayFreezeFundsDialogBinding((LinearLayout) rootView, svDialogContent,
          tvBottomContent, tvDialogContent);
    }
    // This is reached only by a break. For example, if tv_bottom_content is absent, the message
    // ends in "tvBottomContent" and tv_dialog_content is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
