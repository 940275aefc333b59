/*
 * Binds the funds layout variant that adds a gap-funds amount view to typed fields: five
 * HXUITextView fields and one HXUIFontFitTextView. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the six children in a fixed order and constructs the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing field. getRoot returns the HXUILinearLayout root.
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

public final class HxWtIpoPayFundViewWithGapMoneyBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView tvFreezeFunds;

  @NonNull
  public final HXUITextView tvGapFunds;

  @NonNull
  public final HXUITextView tvGapFundsTitle;

  @NonNull
  public final HXUIFontFitTextView tvUseFunds;

  @NonNull
  public final HXUITextView tvZqMoney;

  @NonNull
  public final HXUITextView tvZrzj;

  private HxWtIpoPayFundViewWithGapMoneyBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView tvFreezeFunds, @NonNull HXUITextView tvGapFunds,
      @NonNull HXUITextView tvGapFundsTitle, @NonNull HXUIFontFitTextView tvUseFunds,
      @NonNull HXUITextView tvZqMoney, @NonNull HXUITextView tvZrzj) {
    this.rootView = rootView;
    this.tvFreezeFunds = tvFreezeFunds;
    this.tvGapFunds = tvGapFunds;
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
  public static HxWtIpoPayFundViewWithGapMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPayFundViewWithGapMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, because attachToRoot is false. addView
    // attaches afterwards, and with attachToParent true a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_pay_fund_view_with_gap_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPayFundViewWithGapMoneyBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the error names the first missing one.
    String missingView;
    missingId: {
      missingView = "tvFreezeFunds";
      HXUITextView tvFreezeFunds = (HXUITextView) rootView.findViewById(R.id.tv_freeze_funds);
      if (tvFreezeFunds == null) {
        break missingId;
      }

      // tv_gap_funds is checked second, before its title view. A layout missing both reports
      // "tvGapFunds", because the break happens before the title lookup.
      missingView = "tvGapFunds";
      HXUITextView tvGapFunds = (HXUITextView) rootView.findViewById(R.id.tv_gap_funds);
      if (tvGapFunds == null) {
        break missingId;
      }

      missingView = "tvGapFundsTitle";
      HXUITextView tvGapFundsTitle = (HXUITextView) rootView.findViewById(R.id.tv_gap_funds_title);
      if (tvGapFundsTitle == null) {
        break missingId;
      }

      missingView = "tvUseFunds";
      // The cast expects HXUIFontFitTextView for this id. Any other view type throws
      // ClassCastException instead of the missing-view error.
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

      // This requires all six lookups to have succeeded. A root that is not an HXUILinearLayout
      // throws ClassCastException here.
      return new HxWtIpoPayFundViewWithGapMoneyBinding((HXUILinearLayout) rootView, tvFreezeFunds,
          tvGapFunds, tvGapFundsTitle, tvUseFunds, tvZqMoney, tvZrzj);
    }
    // Only reachable through a break. For example, a root with the first five children but no
    // tv_zrzj gives "Missing required view with ID: tvZrzj".
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}
