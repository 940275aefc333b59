/*
 * Binds hx_wt_ipo_purchase_item, an HXUIRelativeLayout root with fifteen required child views:
 * nested layouts, an image view, a step input view and several text views. The inflate overloads
 * create the tree and delegate to bind, which can also be used directly on a tree inflated
 * elsewhere. bind resolves the children by ID in alphabetical order of their field names. It
 * constructs the binding through the private constructor only after all fifteen are found, and the
 * first absent ID ends the search with NullPointerException. The fields are final, so one instance
 * always refers to the views of one tree.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.HXUIStepInputView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as an HXUIRelativeLayout rather than a plain
   * View.
   */
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUIRelativeLayout debtInfoLayout;

  @NonNull
  public final HXUIRelativeLayout editLayout;

  @NonNull
  public final HXUIImageView imgSelectStatus;

  @NonNull
  public final HXUILinearLayout priceLayout;

  @NonNull
  public final HXUILinearLayout shareholderJumpLayout;

  @NonNull
  public final HXUIStepInputView stepInputView;

  @NonNull
  public final HXUIRelativeLayout stockInfoLayout;

  @NonNull
  public final HXUILinearLayout stockLayout;

  @NonNull
  public final HXUITextView tvDebtName;

  @NonNull
  public final HXUITextView tvDebtTip;

  @NonNull
  public final HXUIFontFitTextView tvPurchaseLimit;

  @NonNull
  public final HXUIFontFitTextView tvStockCode;

  @NonNull
  public final HXUITextView tvStockFlag;

  @NonNull
  public final HXUIFontFitTextView tvStockName;

  @NonNull
  public final HXUIFontFitTextView tvStockPrice;

  /**
   * Argument order matches the alphabetical field order used in bind. Swapping two arguments of
   * the same type, such as tvStockCode and tvStockName, would still compile but bind each field to
   * the other view.
   */
  private HxWtIpoPurchaseItemBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUIRelativeLayout debtInfoLayout, @NonNull HXUIRelativeLayout editLayout,
      @NonNull HXUIImageView imgSelectStatus, @NonNull HXUILinearLayout priceLayout,
      @NonNull HXUILinearLayout shareholderJumpLayout, @NonNull HXUIStepInputView stepInputView,
      @NonNull HXUIRelativeLayout stockInfoLayout, @NonNull HXUILinearLayout stockLayout,
      @NonNull HXUITextView tvDebtName, @NonNull HXUITextView tvDebtTip,
      @NonNull HXUIFontFitTextView tvPurchaseLimit, @NonNull HXUIFontFitTextView tvStockCode,
      @NonNull HXUITextView tvStockFlag, @NonNull HXUIFontFitTextView tvStockName,
      @NonNull HXUIFontFitTextView tvStockPrice) {
    this.rootView = rootView;
    this.debtInfoLayout = debtInfoLayout;
    this.editLayout = editLayout;
    this.imgSelectStatus = imgSelectStatus;
    this.priceLayout = priceLayout;
    this.shareholderJumpLayout = shareholderJumpLayout;
    this.stepInputView = stepInputView;
    this.stockInfoLayout = stockInfoLayout;
    this.stockLayout = stockLayout;
    this.tvDebtName = tvDebtName;
    this.tvDebtTip = tvDebtTip;
    this.tvPurchaseLimit = tvPurchaseLimit;
    this.tvStockCode = tvStockCode;
    this.tvStockFlag = tvStockFlag;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes cannot be turned into LayoutParams and are
    // ignored until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the item root for bind. Attaching is then
    // done with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseItemBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // Each step sets id and missingId before its lookup, so missingId already names the failed
    // field when the break fires. Example: a tree lacking only tv_stock_price passes the first
    // fourteen checks and the message ends in tvStockPrice.
    missingId: {
      id = R.id.debt_info_layout;
      missingId = "debtInfoLayout";
      HXUIRelativeLayout debtInfoLayout = rootView.findViewById(id);
      if (debtInfoLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      missingId = "editLayout";
      HXUIRelativeLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.img_select_status;
      missingId = "imgSelectStatus";
      HXUIImageView imgSelectStatus = rootView.findViewById(id);
      if (imgSelectStatus == null) {
        break missingId;
      }

      id = R.id.price_layout;
      missingId = "priceLayout";
      HXUILinearLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.shareholder_jump_layout;
      missingId = "shareholderJumpLayout";
      HXUILinearLayout shareholderJumpLayout = rootView.findViewById(id);
      if (shareholderJumpLayout == null) {
        break missingId;
      }

      // The declared type matters too: a view with ID step_input_view that is not an
      // HXUIStepInputView throws ClassCastException at the assignment, before the null check runs.
      id = R.id.step_input_view;
      missingId = "stepInputView";
      HXUIStepInputView stepInputView = rootView.findViewById(id);
      if (stepInputView == null) {
        break missingId;
      }

      id = R.id.stock_info_layout;
      missingId = "stockInfoLayout";
      HXUIRelativeLayout stockInfoLayout = rootView.findViewById(id);
      if (stockInfoLayout == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      missingId = "stockLayout";
      HXUILinearLayout stockLayout = rootView.findViewById(id);
      if (stockLayout == null) {
        break missingId;
      }

      // The text views use two classes: tvDebtName, tvDebtTip and tvStockFlag are HXUITextView,
      // and the other four are HXUIFontFitTextView. Each lookup must match the class declared for
      // its field.
      id = R.id.tv_debt_name;
      missingId = "tvDebtName";
      HXUITextView tvDebtName = rootView.findViewById(id);
      if (tvDebtName == null) {
        break missingId;
      }

      id = R.id.tv_debt_tip;
      missingId = "tvDebtTip";
      HXUITextView tvDebtTip = rootView.findViewById(id);
      if (tvDebtTip == null) {
        break missingId;
      }

      id = R.id.tv_purchase_limit;
      missingId = "tvPurchaseLimit";
      HXUIFontFitTextView tvPurchaseLimit = rootView.findViewById(id);
      if (tvPurchaseLimit == null) {
        break missingId;
      }

      id = R.id.tv_stock_code;
      missingId = "tvStockCode";
      HXUIFontFitTextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tv_stock_flag;
      missingId = "tvStockFlag";
      HXUITextView tvStockFlag = rootView.findViewById(id);
      if (tvStockFlag == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      missingId = "tvStockName";
      HXUIFontFitTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_price;
      missingId = "tvStockPrice";
      HXUIFontFitTextView tvStockPrice = rootView.findViewById(id);
      if (tvStockPrice == null) {
        break missingId;
      }

      // All fifteen children are known to be non-null here. Only the root cast can still fail,
      // with ClassCastException, if rootView is not an HXUIRelativeLayout.
      return new HxWtIpoPurchaseItemBinding((HXUIRelativeLayout) rootView, debtInfoLayout,
          editLayout, imgSelectStatus, priceLayout, shareholderJumpLayout, stepInputView,
          stockInfoLayout, stockLayout, tvDebtName, tvDebtTip, tvPurchaseLimit, tvStockCode,
          tvStockFlag, tvStockName, tvStockPrice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
