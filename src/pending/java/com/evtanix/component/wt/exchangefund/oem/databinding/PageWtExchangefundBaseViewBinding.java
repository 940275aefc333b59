/*
 * Binds the views of the page_wt_exchangefund_base_view layout to typed, non-null fields. The
 * first inflate overload delegates to the second, which inflates the layout and can attach it to a
 * parent. The second then calls bind, which looks up 23 child views by id in a fixed order. If
 * every lookup succeeds, bind passes all the views to the private constructor. The first missing
 * id stops the lookups and throws NullPointerException naming that id, so no binding object exists
 * with a null field.
 */
package com.evtanix.component.wt.exchangefund.oem.databinding;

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
   * Returned by getRoot; it must be an HXUIConstraintLayout, because bind casts the view it is
   * given to that type.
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
   * A ConstraintLayout Group sets visibility and elevation on the views it references, so callers
   * can show or hide a set of related views with one call on this field.
   */
  @NonNull
  public final Group groupProfileTip;

  @NonNull
  public final Group groupTheFundsRequired;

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

  private PageWtExchangefundBaseViewBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIButton btnTrade, @NonNull HXUICheckBox cbProfileTip,
      @NonNull HXUIClearableEditText etTradePrice, @NonNull HXUIClearableEditText etWtPrice,
      @NonNull Group groupProfileTip, @NonNull Group groupTheFundsRequired,
      @NonNull Group groupWtPrice, @NonNull HXUIView topSpace,
      @NonNull HXUITextView tvCnFundAvailableMount, @NonNull HXUITextView tvCnFundAvailableTitle,
      @NonNull HXUITextView tvProfileNotice, @NonNull HXUITextView tvProfileTip,
      @NonNull HXUITextView tvStockCode, @NonNull HXUITextView tvStockCodeTitle,
      @NonNull HXUITextView tvStockName, @NonNull HXUITextView tvTheFundsRequired,
      @NonNull HXUITextView tvTheFundsRequiredLabel, @NonNull HXUITextView tvTradePriceTitle,
      @NonNull HXUITextView tvWtPriceTitle, @NonNull HXUIView vDivider1,
      @NonNull HXUIView vDivider2, @NonNull HXUIView vDivider3, @NonNull HXUIView vDivider4) {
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

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means LayoutInflater cannot build LayoutParams from the root's layout_
   * attributes, so the caller must set layout params when it adds the root to a container.
   */
  @NonNull
  public static PageWtExchangefundBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtExchangefundBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the view is attached below by addView. The
    // parent is still passed so its LayoutParams type is used for the root. If attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.page_wt_exchangefund_base_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view is reported even though the root is already in
    // the parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Each cast assumes the id resolves to the
   * declared widget type; a different type throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static PageWtExchangefundBaseViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break jumps past the return to the throw, and id still holds the lookup that failed.
    // Example: btn_trade is found, id becomes R.id.cb_profile_tip, findViewById returns null, and
    // the message names cb_profile_tip.
    missingId: {
      id = R.id.btn_trade;
      HXUIButton btnTrade = (HXUIButton) rootView.findViewById(id);
      if (btnTrade == null) {
        break missingId;
      }

      id = R.id.cb_profile_tip;
      HXUICheckBox cbProfileTip = (HXUICheckBox) rootView.findViewById(id);
      if (cbProfileTip == null) {
        break missingId;
      }

      id = R.id.et_trade_price;
      HXUIClearableEditText etTradePrice = (HXUIClearableEditText) rootView.findViewById(id);
      if (etTradePrice == null) {
        break missingId;
      }

      id = R.id.et_wt_price;
      HXUIClearableEditText etWtPrice = (HXUIClearableEditText) rootView.findViewById(id);
      if (etWtPrice == null) {
        break missingId;
      }

      // The three Group lookups follow the same pattern. A layout that drops a group therefore
      // fails here, even if the views the group referenced still exist.
      id = R.id.group_profile_tip;
      Group groupProfileTip = (Group) rootView.findViewById(id);
      if (groupProfileTip == null) {
        break missingId;
      }

      id = R.id.group_the_funds_required;
      Group groupTheFundsRequired = (Group) rootView.findViewById(id);
      if (groupTheFundsRequired == null) {
        break missingId;
      }

      id = R.id.group_wt_price;
      Group groupWtPrice = (Group) rootView.findViewById(id);
      if (groupWtPrice == null) {
        break missingId;
      }

      id = R.id.top_space;
      HXUIView topSpace = (HXUIView) rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_cn_fund_available_mount;
      HXUITextView tvCnFundAvailableMount = (HXUITextView) rootView.findViewById(id);
      if (tvCnFundAvailableMount == null) {
        break missingId;
      }

      id = R.id.tv_cn_fund_available_title;
      HXUITextView tvCnFundAvailableTitle = (HXUITextView) rootView.findViewById(id);
      if (tvCnFundAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_notice;
      HXUITextView tvProfileNotice = (HXUITextView) rootView.findViewById(id);
      if (tvProfileNotice == null) {
        break missingId;
      }

      id = R.id.tv_profile_tip;
      HXUITextView tvProfileTip = (HXUITextView) rootView.findViewById(id);
      if (tvProfileTip == null) {
        break missingId;
      }

      id = R.id.tv_stock_code;
      HXUITextView tvStockCode = (HXUITextView) rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tv_stock_code_title;
      HXUITextView tvStockCodeTitle = (HXUITextView) rootView.findViewById(id);
      if (tvStockCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      HXUITextView tvStockName = (HXUITextView) rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_the_funds_required;
      HXUITextView tvTheFundsRequired = (HXUITextView) rootView.findViewById(id);
      if (tvTheFundsRequired == null) {
        break missingId;
      }

      id = R.id.tv_the_funds_required_label;
      HXUITextView tvTheFundsRequiredLabel = (HXUITextView) rootView.findViewById(id);
      if (tvTheFundsRequiredLabel == null) {
        break missingId;
      }

      id = R.id.tv_trade_price_title;
      HXUITextView tvTradePriceTitle = (HXUITextView) rootView.findViewById(id);
      if (tvTradePriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_wt_price_title;
      HXUITextView tvWtPriceTitle = (HXUITextView) rootView.findViewById(id);
      if (tvWtPriceTitle == null) {
        break missingId;
      }

      // The four divider lookups come last, so a missing divider is reported only after all
      // earlier views were found.
      id = R.id.v_divider_1;
      HXUIView vDivider1 = (HXUIView) rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      HXUIView vDivider2 = (HXUIView) rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      HXUIView vDivider3 = (HXUIView) rootView.findViewById(id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.v_divider_4;
      HXUIView vDivider4 = (HXUIView) rootView.findViewById(id);
      if (vDivider4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast happens here, after the child
      // lookups, so a wrong root type fails only once all ids are present.
      return new PageWtExchangefundBaseViewBinding((HXUIConstraintLayout) rootView, btnTrade,
          cbProfileTip, etTradePrice, etWtPrice, groupProfileTip, groupTheFundsRequired,
          groupWtPrice, topSpace, tvCnFundAvailableMount, tvCnFundAvailableTitle, tvProfileNotice,
          tvProfileTip, tvStockCode, tvStockCodeTitle, tvStockName, tvTheFundsRequired,
          tvTheFundsRequiredLabel, tvTradePriceTitle, tvWtPriceTitle, vDivider1, vDivider2,
          vDivider3, vDivider4);
    }
    // getResourceName returns the id in package:type/entry form, so the message is readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
