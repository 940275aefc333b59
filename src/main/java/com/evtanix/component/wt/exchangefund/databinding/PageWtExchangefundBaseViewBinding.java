/*
 * Holds typed references to the child views of the page_wt_exchangefund_base_view layout, so
 * callers reach the price fields, stock labels, groups and trade button without repeated lookups.
 * Both inflate overloads create the layout and pass its root to bind. bind resolves each required
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. Every reference is final and the constructor is private, so bind is the only way to get an
 * instance, and each instance has every view set to a non-null value.
 */
package com.evtanix.component.wt.exchangefund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUICheckBox;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtExchangefundBaseViewBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it receives to HXUIConstraintLayout, so the layout's top
   * element must be of that type or bind throws ClassCastException.
   */
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIButton btnTrade;

  @NonNull
  public final HXUICheckBox cbProfileTip;

  @NonNull
  public final HXUIClearableEditText etTradePrice;

  @NonNull
  public final HXUIClearableEditText etWtPrice;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so those views show or hide as one.
   */
  @NonNull
  public final Group groupProfileTip;

  /**
   * Also a Group, so one visibility change covers all of its referenced views together.
   */
  @NonNull
  public final Group groupTheFundsRequired;

  /**
   * Group for the views it references in the layout; toggling it hides or shows them together.
   */
  @NonNull
  public final Group groupWtPrice;

  @NonNull
  public final HXUIView topSpace;

  @NonNull
  public final HXUITextView tvCnFundAvailableMount;

  @NonNull
  public final HXUITextView tvCnFundAvailableTitle;

  @NonNull
  public final HXUITextView tvProfileNotice;

  @NonNull
  public final HXUITextView tvProfileTip;

  @NonNull
  public final HXUITextView tvStockCode;

  @NonNull
  public final HXUITextView tvStockCodeTitle;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUITextView tvTheFundsRequired;

  @NonNull
  public final HXUITextView tvTheFundsRequiredLabel;

  @NonNull
  public final HXUITextView tvTradePriceTitle;

  @NonNull
  public final HXUITextView tvWtPriceTitle;

  @NonNull
  public final HXUIView vDivider1;

  @NonNull
  public final HXUIView vDivider2;

  @NonNull
  public final HXUIView vDivider3;

  @NonNull
  public final HXUIView vDivider4;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PageWtExchangefundBaseViewBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIButton btnTrade, @NonNull HXUICheckBox cbProfileTip,
      @NonNull HXUIClearableEditText etTradePrice, @NonNull HXUIClearableEditText etWtPrice,
      @NonNull Group groupProfileTip, @NonNull Group groupTheFundsRequired,
      @NonNull Group groupWtPrice, @NonNull HXUIView topSpace,
      @NonNull HXUITextView tvCnFundAvailableMount,
      @NonNull HXUITextView tvCnFundAvailableTitle, @NonNull HXUITextView tvProfileNotice,
      @NonNull HXUITextView tvProfileTip, @NonNull HXUITextView tvStockCode,
      @NonNull HXUITextView tvStockCodeTitle, @NonNull HXUITextView tvStockName,
      @NonNull HXUITextView tvTheFundsRequired,
      @NonNull HXUITextView tvTheFundsRequiredLabel,
      @NonNull HXUITextView tvTradePriceTitle, @NonNull HXUITextView tvWtPriceTitle,
      @NonNull HXUIView vDivider1, @NonNull HXUIView vDivider2, @NonNull HXUIView vDivider3,
      @NonNull HXUIView vDivider4) {
    this.rootView = rootView;
    this.btnTrade = btnTrade;
    this.cbProfileTip = cbProfileTip;
    this.etTradePrice = etTradePrice;
    this.etWtPrice = etWtPrice;
    this.groupProfileTip = groupProfileTip;
    this.groupTheFundsRequired = groupTheFundsRequired;
    this.groupWtPrice = groupWtPrice;
    this.topSpace = topSpace;
    this.tvCnFundAvailableMount = tvCnFundAvailableMount;
    this.tvCnFundAvailableTitle = tvCnFundAvailableTitle;
    this.tvProfileNotice = tvProfileNotice;
    this.tvProfileTip = tvProfileTip;
    this.tvStockCode = tvStockCode;
    this.tvStockCodeTitle = tvStockCodeTitle;
    this.tvStockName = tvStockName;
    this.tvTheFundsRequired = tvTheFundsRequired;
    this.tvTheFundsRequiredLabel = tvTheFundsRequiredLabel;
    this.tvTradePriceTitle = tvTradePriceTitle;
    this.tvWtPriceTitle = tvWtPriceTitle;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
    this.vDivider4 = vDivider4;
  }

  /**
   * Typed as HXUIConstraintLayout rather than View, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root element's layout_* attributes are not
   * resolved against any container until the view is added somewhere.
   */
  @NonNull
  public static PageWtExchangefundBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the parent only supplies layout params and the call
    // returns the layout's own root rather than the parent; attaching, if asked for, is done by
    // hand just below.
    View root = inflater.inflate(R.layout.page_wt_exchangefund_base_view, parent, false);
    // parent is marked @Nullable, but attachToParent true with a null parent throws
    // NullPointerException here, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already-inflated view of this layout. findViewById searches rootView and all its
   * descendants, so each id may sit at any depth. No views are created here.
   */
  @NonNull
  public static PageWtExchangefundBaseViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check. Breaking out of this labeled block
    // therefore leaves id holding the first view that was not found, and the code after the block
    // uses that id. For example, if tv_stock_code is the first id that is absent, id equals
    // R.id.tv_stock_code when control falls through.
    missingId: {
      id = R.id.btn_trade;
      HXUIButton btnTrade = rootView.findViewById(id);
      if (btnTrade == null) {
        break missingId;
      }

      id = R.id.cb_profile_tip;
      HXUICheckBox cbProfileTip = rootView.findViewById(id);
      if (cbProfileTip == null) {
        break missingId;
      }

      id = R.id.et_trade_price;
      HXUIClearableEditText etTradePrice = rootView.findViewById(id);
      if (etTradePrice == null) {
        break missingId;
      }

      id = R.id.et_wt_price;
      HXUIClearableEditText etWtPrice = rootView.findViewById(id);
      if (etWtPrice == null) {
        break missingId;
      }

      id = R.id.group_profile_tip;
      Group groupProfileTip = rootView.findViewById(id);
      if (groupProfileTip == null) {
        break missingId;
      }

      id = R.id.group_the_funds_required;
      Group groupTheFundsRequired = rootView.findViewById(id);
      if (groupTheFundsRequired == null) {
        break missingId;
      }

      id = R.id.group_wt_price;
      Group groupWtPrice = rootView.findViewById(id);
      if (groupWtPrice == null) {
        break missingId;
      }

      id = R.id.top_space;
      HXUIView topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_cn_fund_available_mount;
      HXUITextView tvCnFundAvailableMount = rootView.findViewById(id);
      if (tvCnFundAvailableMount == null) {
        break missingId;
      }

      id = R.id.tv_cn_fund_available_title;
      HXUITextView tvCnFundAvailableTitle = rootView.findViewById(id);
      if (tvCnFundAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_notice;
      HXUITextView tvProfileNotice = rootView.findViewById(id);
      if (tvProfileNotice == null) {
        break missingId;
      }

      id = R.id.tv_profile_tip;
      HXUITextView tvProfileTip = rootView.findViewById(id);
      if (tvProfileTip == null) {
        break missingId;
      }

      id = R.id.tv_stock_code;
      HXUITextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tv_stock_code_title;
      HXUITextView tvStockCodeTitle = rootView.findViewById(id);
      if (tvStockCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      HXUITextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_the_funds_required;
      HXUITextView tvTheFundsRequired = rootView.findViewById(id);
      if (tvTheFundsRequired == null) {
        break missingId;
      }

      id = R.id.tv_the_funds_required_label;
      HXUITextView tvTheFundsRequiredLabel = rootView.findViewById(id);
      if (tvTheFundsRequiredLabel == null) {
        break missingId;
      }

      id = R.id.tv_trade_price_title;
      HXUITextView tvTradePriceTitle = rootView.findViewById(id);
      if (tvTradePriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_wt_price_title;
      HXUITextView tvWtPriceTitle = rootView.findViewById(id);
      if (tvWtPriceTitle == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      HXUIView vDivider1 = rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      HXUIView vDivider2 = rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      HXUIView vDivider3 = rootView.findViewById(id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.v_divider_4;
      HXUIView vDivider4 = rootView.findViewById(id);
      if (vDivider4 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded, so the binding is never built with a null
      // view. The cast assumes the root element is an HXUIConstraintLayout.
      return new PageWtExchangefundBaseViewBinding((HXUIConstraintLayout) rootView, btnTrade,
          cbProfileTip, etTradePrice, etWtPrice, groupProfileTip, groupTheFundsRequired,
          groupWtPrice, topSpace, tvCnFundAvailableMount, tvCnFundAvailableTitle, tvProfileNotice,
          tvProfileTip, tvStockCode, tvStockCodeTitle, tvStockName, tvTheFundsRequired,
          tvTheFundsRequiredLabel, tvTradePriceTitle, tvWtPriceTitle, vDivider1, vDivider2,
          vDivider3, vDivider4);
    }
    // getResourceName turns the numeric id into its full name in package:id/entry form, such as
    // <package>:id/tv_stock_code, so the message names the view. It throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate overloads either return a
    // complete binding or fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
