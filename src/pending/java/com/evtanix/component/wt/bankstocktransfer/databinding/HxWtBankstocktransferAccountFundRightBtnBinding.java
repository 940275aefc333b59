/*
 * Inflates the account_fund_right_btn layout, or wraps a view already inflated from it, and
 * exposes its arrow image and currency text as final fields. The inflate overloads create the root
 * and pass it to bind, which resolves both children by resource ID and either builds the binding
 * or throws, naming the first missing child. getRoot returns the root as an HXUIRelativeLayout.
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
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferAccountFundRightBtnBinding implements ViewBinding {
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUIImageView ivArrow;

  @NonNull
  public final HXUITextView tvCurrency;

  private HxWtBankstocktransferAccountFundRightBtnBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUIImageView ivArrow, @NonNull HXUITextView tvCurrency) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvCurrency = tvCurrency;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferAccountFundRightBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferAccountFundRightBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout parameters, and
    // addView below attaches the root when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_account_fund_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferAccountFundRightBtnBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    // If iv_arrow is absent, the break leaves id as "ivArrow" and the thrown message ends with
    // that name; tv_currency is then never looked up.
    missingId: {
      id = "ivArrow";
      HXUIImageView ivArrow = (HXUIImageView) rootView.findViewById(R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = "tvCurrency";
      HXUITextView tvCurrency = (HXUITextView) rootView.findViewById(R.id.tv_currency);
      if (tvCurrency == null) {
        break missingId;
      }

      return new HxWtBankstocktransferAccountFundRightBtnBinding((HXUIRelativeLayout) rootView,
          ivArrow, tvCurrency);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
