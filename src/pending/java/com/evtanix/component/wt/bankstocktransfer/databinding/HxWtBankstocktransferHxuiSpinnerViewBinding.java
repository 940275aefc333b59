/*
 * Inflates the hxui_spinner_view layout straight into a caller-supplied parent and binds that
 * parent, exposing its arrow image and font-fitting text view as final fields. There is no
 * detached form: the parent becomes the root, so getRoot returns a plain View and no cast is done.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;

public final class HxWtBankstocktransferHxuiSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUIImageView ivArrow;

  @NonNull
  public final HXUIFontFitTextView tvText;

  private HxWtBankstocktransferHxuiSpinnerViewBinding(@NonNull View rootView,
      @NonNull HXUIImageView ivArrow, @NonNull HXUIFontFitTextView tvText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferHxuiSpinnerViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check throws with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind searches parent
    // rather than a separate layout root.
    inflater.inflate(R.layout.hx_wt_bankstocktransfer_hxui_spinner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HxWtBankstocktransferHxuiSpinnerViewBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    missingId: {
      id = "ivArrow";
      HXUIImageView ivArrow = (HXUIImageView) rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = "tvText";
      HXUIFontFitTextView tvText = (HXUIFontFitTextView) rootView.findViewById(R.id.tv_text);
      if (tvText == null) {
        break missingId;
      }

      return new HxWtBankstocktransferHxuiSpinnerViewBinding(rootView, ivArrow, tvText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
