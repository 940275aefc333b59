/*
 * Inflates the money_currency_item layout, or wraps a view already inflated from it, and exposes
 * its currency icon image and currency text as final fields. Both inflate overloads send the root
 * to bind, which resolves the two children by resource ID and builds the binding only when both
 * exist; otherwise it throws with the first missing name. getRoot returns the root as an
 * HXUILinearLayout.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferMoneyCurrencyItemBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView ivCurrencyIcon;

  @NonNull
  public final HXUITextView tvCurrencyText;

  private HxWtBankstocktransferMoneyCurrencyItemBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView ivCurrencyIcon, @NonNull HXUITextView tvCurrencyText) {
    this.rootView = rootView;
    this.ivCurrencyIcon = ivCurrencyIcon;
    this.tvCurrencyText = tvCurrencyText;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferMoneyCurrencyItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached root whose layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferMoneyCurrencyItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView step so the flag governs it; parent is still passed so the
    // root gets layout parameters from it, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_money_currency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferMoneyCurrencyItemBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    missingId: {
      id = "ivCurrencyIcon";
      HXUIImageView ivCurrencyIcon = (HXUIImageView) rootView.findViewById(R.id.iv_currency_icon);
      if (ivCurrencyIcon == null) {
        break missingId;
      }

      id = "tvCurrencyText";
      HXUITextView tvCurrencyText = (HXUITextView) rootView.findViewById(R.id.tv_currency_text);
      if (tvCurrencyText == null) {
        break missingId;
      }

      // Requires the layout's top view to be an HXUILinearLayout.
      return new HxWtBankstocktransferMoneyCurrencyItemBinding((HXUILinearLayout) rootView,
          ivCurrencyIcon, tvCurrencyText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
