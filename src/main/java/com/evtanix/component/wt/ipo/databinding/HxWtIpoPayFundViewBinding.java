/*
 * Binds the IPO payment funds layout to typed fields: four HXUITextView fields and one
 * HXUIFontFitTextView for the usable funds. The inflate overloads inflate the layout and pass its
 * root to bind, which is also usable on its own for a view inflated elsewhere. bind resolves the
 * five children in a fixed order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first absent field. getRoot exposes the
 * HXUILinearLayout root.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPayFundViewBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView tvFreezeFunds;

  @NonNull
  public final HXUITextView tvGapFundsTitle;

  @NonNull
  public final HXUIFontFitTextView tvUseFunds;

  @NonNull
  public final HXUITextView tvZqMoney;

  @NonNull
  public final HXUITextView tvZrzj;

  private HxWtIpoPayFundViewBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView tvFreezeFunds, @NonNull HXUITextView tvGapFundsTitle,
      @NonNull HXUIFontFitTextView tvUseFunds, @NonNull HXUITextView tvZqMoney,
      @NonNull HXUITextView tvZrzj) {
    this.rootView = rootView;
    this.tvFreezeFunds = tvFreezeFunds;
    this.tvGapFundsTitle = tvGapFundsTitle;
    this.tvUseFunds = tvUseFunds;
    this.tvZqMoney = tvZqMoney;
    this.tvZrzj = tvZrzj;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPayFundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a free-standing view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPayFundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater derive layout parameters
    // from it without adding the view. Attaching is left to addView, which throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.hx_wt_ipo_pay_fund_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPayFundViewBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the error names the first missing one.
    String missingView;
    missingId: {
      missingView = "tvFreezeFunds";
      HXUITextView tvFreezeFunds = (HXUITextView) rootView.findViewById(R.id.tv_freeze_funds);
      if (tvFreezeFunds == null) {
        break missingId;
      }

      missingView = "tvGapFundsTitle";
      HXUITextView tvGapFundsTitle = (HXUITextView) rootView.findViewById(R.id.tv_gap_funds_title);
      if (tvGapFundsTitle == null) {
        break missingId;
      }

      missingView = "tvUseFunds";
      // This child is cast to HXUIFontFitTextView, not HXUITextView. If the layout declares a
      // different view type for this id, the cast throws ClassCastException rather than reaching
      // the missing-view path.
      HXUIFontFitTextView tvUseFunds = (HXUIFontFitTextView) rootView.findViewById(R.id.tv_use_funds);
      if (tvUseFunds == null) {
        break missingId;
      }

      missingView = "tvZqMoney";
      HXUITextView tvZqMoney = (HXUITextView) rootView.findViewById(R.id.tv_zq_money);
      if (tvZqMoney == null) {
        break missingId;
      }

      missingView = "tvZrzj";
      HXUITextView tvZrzj = (HXUITextView) rootView.findViewById(R.id.tv_zrzj);
      if (tvZrzj == null) {
        break missingId;
      }

      // This is reached only if all five lookups succeeded. The root cast throws
      // ClassCastException when the view passed in is not an HXUILinearLayout.
      return new HxWtIpoPayFundViewBinding((HXUILinearLayout) rootView, tvFreezeFunds,
          tvGapFundsTitle, tvUseFunds, tvZqMoney, tvZrzj);
    }
    // Only a break leads here. For instance, if tv_zq_money is missing, the message names
    // tvZqMoney, and tv_zrzj is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
