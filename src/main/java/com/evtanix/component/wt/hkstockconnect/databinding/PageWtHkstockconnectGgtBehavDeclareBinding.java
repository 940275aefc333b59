/*
 * Binds the widgets of one page whose root is a scrolling container: edit fields, three radio
 * buttons and their group, two constraint groups, arrow images, text labels, plain views and a
 * query view. The inflate overloads build the tree and pass it to bind. bind looks up each
 * required child in a fixed order. It then either returns an instance with every field set or
 * throws a NullPointerException naming the first ID it could not resolve. Each field is final and
 * set once in the private constructor, so a binding only ever reflects the tree it was made from.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUIRadioButton;
import com.evtanix.lib.hxui.widget.basic.HXUIRadioGroup;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;
import com.evtanix.lib.hxui.widget.consective.HXUIConsecutiveScrollerLayout;

public final class PageWtHkstockconnectGgtBehavDeclareBinding implements ViewBinding {
  /**
   * This is the root container; bind stores the same object in layoutScroll too, so both fields
   * point at one view.
   */
  @NonNull
  private final HXUIConsecutiveScrollerLayout rootView;

  @NonNull
  public final HXUIView HXUIView1;

  @NonNull
  public final HXUIView HXUIView2;

  @NonNull
  public final HXUIView HXUIView3;

  @NonNull
  public final HXUIView HXUIView4;

  @NonNull
  public final HXUIView HXUIView6;

  @NonNull
  public final HXUIButton btnConfirm;

  @NonNull
  public final HXUIEditText etAmount;

  @NonNull
  public final HXUIEditText etBehavCode;

  @NonNull
  public final HXUIEditText etStockCode;

  @NonNull
  public final HXUIEditText etTradeNum;

  /**
   * A ConstraintLayout Group; changing its visibility applies to all the views it references at
   * once, so callers can toggle them together through this one field.
   */
  @NonNull
  public final Group groupAmount;

  /**
   * Works the same way as groupAmount, for the set of views this group references.
   */
  @NonNull
  public final Group groupTradeNum;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowImage2;

  @NonNull
  public final HXUIImageView ivGgtType;

  @NonNull
  public final HXUIImageView ivOperateTypeArrow;

  /**
   * This field is not found by ID because it is the root itself, so it can never be the one
   * reported as missing.
   */
  @NonNull
  public final HXUIConsecutiveScrollerLayout layoutScroll;

  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final HXUIRadioButton rbChexiao;

  @NonNull
  public final HXUIRadioButton rbQuery;

  @NonNull
  public final HXUIRadioButton rbShenbao;

  @NonNull
  public final HXUIRadioGroup rgType;

  @NonNull
  public final HXUITextView tvBankPassword;

  @NonNull
  public final HXUITextView tvListTitle;

  @NonNull
  public final HXUITextView tvOperatType;

  @NonNull
  public final HXUITextView tvSblx;

  @NonNull
  public final HXUITextView tvSbsl;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUITextView tvTradeNum;

  @NonNull
  public final HXUITextView tvYwlx;

  @NonNull
  public final HXUITextView tvZqdm;

  @NonNull
  public final HXUIView viewBehavCodeLayout;

  @NonNull
  public final HXUIView viewBottom;

  @NonNull
  public final HXUIView viewOperatType;

  @NonNull
  public final HXUIView viewStockClickArea;

  @NonNull
  public final HXUIView viewTradeNumDivider;

  /**
   * Only bind calls this, after every lookup has succeeded. Keep the parameter order matched to
   * the call in bind. Many parameters share a type, such as HXUIView or HXUITextView, so a swap
   * would still compile and silently bind the wrong widget to a field.
   */
  private PageWtHkstockconnectGgtBehavDeclareBinding(
      @NonNull HXUIConsecutiveScrollerLayout rootView, @NonNull HXUIView HXUIView1,
      @NonNull HXUIView HXUIView2, @NonNull HXUIView HXUIView3, @NonNull HXUIView HXUIView4,
      @NonNull HXUIView HXUIView6, @NonNull HXUIButton btnConfirm, @NonNull HXUIEditText etAmount,
      @NonNull HXUIEditText etBehavCode, @NonNull HXUIEditText etStockCode,
      @NonNull HXUIEditText etTradeNum, @NonNull Group groupAmount, @NonNull Group groupTradeNum,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowImage2,
      @NonNull HXUIImageView ivGgtType, @NonNull HXUIImageView ivOperateTypeArrow,
      @NonNull HXUIConsecutiveScrollerLayout layoutScroll, @NonNull HXBaseQueryView queryView,
      @NonNull HXUIRadioButton rbChexiao, @NonNull HXUIRadioButton rbQuery,
      @NonNull HXUIRadioButton rbShenbao, @NonNull HXUIRadioGroup rgType,
      @NonNull HXUITextView tvBankPassword, @NonNull HXUITextView tvListTitle,
      @NonNull HXUITextView tvOperatType, @NonNull HXUITextView tvSblx,
      @NonNull HXUITextView tvSbsl, @NonNull HXUITextView tvStockName,
      @NonNull HXUITextView tvTradeNum, @NonNull HXUITextView tvYwlx, @NonNull HXUITextView tvZqdm,
      @NonNull HXUIView viewBehavCodeLayout, @NonNull HXUIView viewBottom,
      @NonNull HXUIView viewOperatType, @NonNull HXUIView viewStockClickArea,
      @NonNull HXUIView viewTradeNumDivider) {
    this.rootView = rootView;
    this.HXUIView1 = HXUIView1;
    this.HXUIView2 = HXUIView2;
    this.HXUIView3 = HXUIView3;
    this.HXUIView4 = HXUIView4;
    this.HXUIView6 = HXUIView6;
    this.btnConfirm = btnConfirm;
    this.etAmount = etAmount;
    this.etBehavCode = etBehavCode;
    this.etStockCode = etStockCode;
    this.etTradeNum = etTradeNum;
    this.groupAmount = groupAmount;
    this.groupTradeNum = groupTradeNum;
    this.ivArrow = ivArrow;
    this.ivArrowImage2 = ivArrowImage2;
    this.ivGgtType = ivGgtType;
    this.ivOperateTypeArrow = ivOperateTypeArrow;
    this.layoutScroll = layoutScroll;
    this.queryView = queryView;
    this.rbChexiao = rbChexiao;
    this.rbQuery = rbQuery;
    this.rbShenbao = rbShenbao;
    this.rgType = rgType;
    this.tvBankPassword = tvBankPassword;
    this.tvListTitle = tvListTitle;
    this.tvOperatType = tvOperatType;
    this.tvSblx = tvSblx;
    this.tvSbsl = tvSbsl;
    this.tvStockName = tvStockName;
    this.tvTradeNum = tvTradeNum;
    this.tvYwlx = tvYwlx;
    this.tvZqdm = tvZqdm;
    this.viewBehavCodeLayout = viewBehavCodeLayout;
    this.viewBottom = viewBottom;
    this.viewOperatType = viewOperatType;
    this.viewStockClickArea = viewStockClickArea;
    this.viewTradeNumDivider = viewTradeNumDivider;
  }

  @Override
  @NonNull
  public HXUIConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectGgtBehavDeclareBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply until the caller adds the root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectGgtBehavDeclareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachToRoot
    // stays false so that attaching is done explicitly below.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_ggt_behav_declare, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectGgtBehavDeclareBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so when a lookup fails it still names that view
    // for the message after the block.
    int id;
    // The labeled block is the single exit for every failed lookup. Each null result breaks out
    // with id still set to the ID just tried, which skips the return at the end of the block.
    missingId: {
      // Lookups run in this order, so if several IDs are absent from the layout only the first one
      // reached here is reported.
      id = R.id.HXUIView1;
      HXUIView HXUIView1 = (HXUIView) rootView.findViewById(id);
      if (HXUIView1 == null) {
        break missingId;
      }

      id = R.id.HXUIView2;
      HXUIView HXUIView2 = (HXUIView) rootView.findViewById(id);
      if (HXUIView2 == null) {
        break missingId;
      }

      id = R.id.HXUIView3;
      HXUIView HXUIView3 = (HXUIView) rootView.findViewById(id);
      if (HXUIView3 == null) {
        break missingId;
      }

      id = R.id.HXUIView4;
      HXUIView HXUIView4 = (HXUIView) rootView.findViewById(id);
      if (HXUIView4 == null) {
        break missingId;
      }

      id = R.id.HXUIView6;
      HXUIView HXUIView6 = (HXUIView) rootView.findViewById(id);
      if (HXUIView6 == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      HXUIButton btnConfirm = (HXUIButton) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_amount;
      HXUIEditText etAmount = (HXUIEditText) rootView.findViewById(id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_behav_code;
      HXUIEditText etBehavCode = (HXUIEditText) rootView.findViewById(id);
      if (etBehavCode == null) {
        break missingId;
      }

      id = R.id.et_stock_code;
      HXUIEditText etStockCode = (HXUIEditText) rootView.findViewById(id);
      if (etStockCode == null) {
        break missingId;
      }

      id = R.id.et_trade_num;
      HXUIEditText etTradeNum = (HXUIEditText) rootView.findViewById(id);
      if (etTradeNum == null) {
        break missingId;
      }

      id = R.id.group_amount;
      // A Group is found like any other child because it is a View in the tree, even though it
      // draws nothing itself.
      Group groupAmount = (Group) rootView.findViewById(id);
      if (groupAmount == null) {
        break missingId;
      }

      id = R.id.group_trade_num;
      Group groupTradeNum = (Group) rootView.findViewById(id);
      if (groupTradeNum == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // These two are bound as plain ImageView, not the HXUI image type. A view of an unrelated
      // class under this ID fails at the cast with ClassCastException, not with the missing-ID
      // message.
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_image_2;
      ImageView ivArrowImage2 = (ImageView) rootView.findViewById(id);
      if (ivArrowImage2 == null) {
        break missingId;
      }

      id = R.id.iv_ggt_type;
      HXUIImageView ivGgtType = (HXUIImageView) rootView.findViewById(id);
      if (ivGgtType == null) {
        break missingId;
      }

      id = R.id.iv_operate_type_arrow;
      HXUIImageView ivOperateTypeArrow = (HXUIImageView) rootView.findViewById(id);
      if (ivOperateTypeArrow == null) {
        break missingId;
      }

      // This casts the root rather than looking up a child. If the layout's root is another type,
      // ClassCastException is thrown here, before the remaining lookups run.
      HXUIConsecutiveScrollerLayout layoutScroll = (HXUIConsecutiveScrollerLayout) rootView;

      id = R.id.query_view;
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(id);
      if (queryView == null) {
        break missingId;
      }

      // Each radio button is bound on its own, alongside rgType, so callers can reach a single
      // choice directly as well as the group.
      id = R.id.rb_chexiao;
      HXUIRadioButton rbChexiao = (HXUIRadioButton) rootView.findViewById(id);
      if (rbChexiao == null) {
        break missingId;
      }

      id = R.id.rb_query;
      HXUIRadioButton rbQuery = (HXUIRadioButton) rootView.findViewById(id);
      if (rbQuery == null) {
        break missingId;
      }

      id = R.id.rb_shenbao;
      HXUIRadioButton rbShenbao = (HXUIRadioButton) rootView.findViewById(id);
      if (rbShenbao == null) {
        break missingId;
      }

      id = R.id.rg_type;
      HXUIRadioGroup rgType = (HXUIRadioGroup) rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.tv_bank_password;
      HXUITextView tvBankPassword = (HXUITextView) rootView.findViewById(id);
      if (tvBankPassword == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      HXUITextView tvListTitle = (HXUITextView) rootView.findViewById(id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_operat_type;
      HXUITextView tvOperatType = (HXUITextView) rootView.findViewById(id);
      if (tvOperatType == null) {
        break missingId;
      }

      id = R.id.tv_sblx;
      HXUITextView tvSblx = (HXUITextView) rootView.findViewById(id);
      if (tvSblx == null) {
        break missingId;
      }

      id = R.id.tv_sbsl;
      HXUITextView tvSbsl = (HXUITextView) rootView.findViewById(id);
      if (tvSbsl == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      HXUITextView tvStockName = (HXUITextView) rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_trade_num;
      HXUITextView tvTradeNum = (HXUITextView) rootView.findViewById(id);
      if (tvTradeNum == null) {
        break missingId;
      }

      id = R.id.tv_ywlx;
      HXUITextView tvYwlx = (HXUITextView) rootView.findViewById(id);
      if (tvYwlx == null) {
        break missingId;
      }

      id = R.id.tv_zqdm;
      HXUITextView tvZqdm = (HXUITextView) rootView.findViewById(id);
      if (tvZqdm == null) {
        break missingId;
      }

      id = R.id.view_behav_code_layout;
      HXUIView viewBehavCodeLayout = (HXUIView) rootView.findViewById(id);
      if (viewBehavCodeLayout == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      HXUIView viewBottom = (HXUIView) rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_operat_type;
      HXUIView viewOperatType = (HXUIView) rootView.findViewById(id);
      if (viewOperatType == null) {
        break missingId;
      }

      id = R.id.view_stock_click_area;
      HXUIView viewStockClickArea = (HXUIView) rootView.findViewById(id);
      if (viewStockClickArea == null) {
        break missingId;
      }

      // This is the last required lookup; reaching the return below means every field resolved to
      // a non-null view.
      id = R.id.view_trade_num_divider;
      HXUIView viewTradeNumDivider = (HXUIView) rootView.findViewById(id);
      if (viewTradeNumDivider == null) {
        break missingId;
      }

      // The root is cast again here and passed alongside layoutScroll, which already holds that
      // same object.
      return new PageWtHkstockconnectGgtBehavDeclareBinding((HXUIConsecutiveScrollerLayout) rootView,
          HXUIView1, HXUIView2, HXUIView3, HXUIView4, HXUIView6, btnConfirm, etAmount, etBehavCode,
          etStockCode, etTradeNum, groupAmount, groupTradeNum, ivArrow, ivArrowImage2, ivGgtType,
          ivOperateTypeArrow, layoutScroll, queryView, rbChexiao, rbQuery, rbShenbao, rgType,
          tvBankPassword, tvListTitle, tvOperatType, tvSblx, tvSbsl, tvStockName, tvTradeNum,
          tvYwlx, tvZqdm, viewBehavCodeLayout, viewBottom, viewOperatType, viewStockClickArea,
          viewTradeNumDivider);
    }
    // getResourceName turns the integer ID into its full resource name, so the message reads as a
    // name rather than a number. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
