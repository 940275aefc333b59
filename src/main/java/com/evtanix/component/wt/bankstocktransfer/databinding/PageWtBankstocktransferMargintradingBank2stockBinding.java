/*
 * Holds typed references to the scroll-view root and sixteen named children of one inflated
 * layout. Callers either inflate the layout through one of the two inflate methods, which hand the
 * new view to bind, or pass an already inflated view to bind directly. bind looks up every child
 * by its resource ID and calls the private constructor only when all are found, so every public
 * field of a finished instance is non-null. The first missing child ends binding with a
 * NullPointerException instead. No state is shared between instances, and nothing here changes
 * after construction.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.view.HXUISpinnerView;
import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferMargintradingBank2stockBinding
    implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is fixed by the cast in bind, so a
   * layout whose top view is not an HXUIScrollView fails there with a ClassCastException.
   */
  @NonNull
  private final HXUIScrollView rootView;

  /**
   * Every public child field is final and assigned once from bind's lookups, so it points at the
   * same view for the life of this binding and is never null.
   */
  @NonNull
  public final HXUITextView btnTransfer;

  @NonNull
  public final HXUIConstraintLayout clBankRow;

  @NonNull
  public final HXUIClearableEditText editLayoutBankPwd;

  @NonNull
  public final HXUIClearableEditText editLayoutFundPwd;

  @NonNull
  public final HXUIClearableEditText editLayoutTransferAmount;

  @NonNull
  public final HXUILinearLayout llContent;

  /**
   * Declared as a constraint layout. The view found under rl_kezhuan_row must be of that type,
   * because bind assigns findViewById's generic result straight to this type.
   */
  @NonNull
  public final HXUIConstraintLayout rlKezhuanRow;

  @NonNull
  public final HXUISpinnerView spnLayoutBank;

  @NonNull
  public final HXUITextView tvAllMoney;

  @NonNull
  public final HXUITextView tvBankMoney;

  @NonNull
  public final HXUITextView tvBankNameTip;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvMoneyIcon;

  @NonNull
  public final HXUITextView tvQueryBalanceTip;

  @NonNull
  public final HXUITextView tvTimeTip;

  @NonNull
  public final HXUITextView tvTransferAmountTip;

  @NonNull
  public final HXUITextView tvTransferableAmountTip;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; the constructor does no checks of its own.
   */
  private PageWtBankstocktransferMargintradingBank2stockBinding(@NonNull
      HXUIScrollView rootView, @NonNull HXUITextView btnTransfer,
      @NonNull HXUIConstraintLayout clBankRow,
      @NonNull HXUIClearableEditText editLayoutBankPwd,
      @NonNull HXUIClearableEditText editLayoutFundPwd,
      @NonNull HXUIClearableEditText editLayoutTransferAmount,
      @NonNull HXUILinearLayout llContent,
      @NonNull HXUIConstraintLayout rlKezhuanRow,
      @NonNull HXUISpinnerView spnLayoutBank, @NonNull HXUITextView tvAllMoney,
      @NonNull HXUITextView tvBankMoney, @NonNull HXUITextView tvBankNameTip,
      @NonNull HXUIAutoAdaptContentTextView tvMoneyIcon,
      @NonNull HXUITextView tvQueryBalanceTip, @NonNull HXUITextView tvTimeTip,
      @NonNull HXUITextView tvTransferAmountTip,
      @NonNull HXUITextView tvTransferableAmountTip) {
    this.rootView = rootView;
    this.btnTransfer = btnTransfer;
    this.clBankRow = clBankRow;
    this.editLayoutBankPwd = editLayoutBankPwd;
    this.editLayoutFundPwd = editLayoutFundPwd;
    this.editLayoutTransferAmount = editLayoutTransferAmount;
    this.llContent = llContent;
    this.rlKezhuanRow = rlKezhuanRow;
    this.spnLayoutBank = spnLayoutBank;
    this.tvAllMoney = tvAllMoney;
    this.tvBankMoney = tvBankMoney;
    this.tvBankNameTip = tvBankNameTip;
    this.tvMoneyIcon = tvMoneyIcon;
    this.tvQueryBalanceTip = tvQueryBalanceTip;
    this.tvTimeTip = tvTimeTip;
    this.tvTransferAmountTip = tvTransferAmountTip;
    this.tvTransferableAmountTip = tvTransferableAmountTip;
  }

  /**
   * Returns the view the binding was created from. With inflate, that is the newly inflated
   * layout, which the caller still has to place in a parent when attachToParent was false.
   */
  @Override
  @NonNull
  public HXUIScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout parameters are not applied and the result
   * is never attached; use the three-argument form when a parent is available.
   */
  @NonNull
  public static PageWtBankstocktransferMargintradingBank2stockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtBankstocktransferMargintradingBank2stockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so the parent is used only to build the root's
    // layout parameters, and the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_margintrading_bank2stock, parent, false);
    // Attaching by hand after inflation gives the same tree as letting the inflater attach. Parent
    // must be non-null on this path, since a null parent with attachToParent true fails on
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same lookups as a caller-supplied view, so a layout edited
    // to drop or rename a child fails as soon as it is inflated.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants by resource ID, in the order the checks are written. For
   * example, if both btn_transfer and tv_time_tip are missing, the exception names btnTransfer,
   * because it is checked first and the block is left at once.
   */
  @NonNull
  public static PageWtBankstocktransferMargintradingBank2stockBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves
    // the block with its field name set for the error message.
    int id;
    String missingName;
    missingId: {
      id = R.id.btn_transfer;
      HXUITextView btnTransfer = rootView.findViewById(id);
      if (btnTransfer == null) {
        missingName = "btnTransfer";
        break missingId;
      }

      id = R.id.cl_bank_row;
      HXUIConstraintLayout clBankRow = rootView.findViewById(id);
      if (clBankRow == null) {
        missingName = "clBankRow";
        break missingId;
      }

      id = R.id.edit_layout_bank_pwd;
      HXUIClearableEditText editLayoutBankPwd = rootView.findViewById(id);
      if (editLayoutBankPwd == null) {
        missingName = "editLayoutBankPwd";
        break missingId;
      }

      id = R.id.edit_layout_fund_pwd;
      HXUIClearableEditText editLayoutFundPwd = rootView.findViewById(id);
      if (editLayoutFundPwd == null) {
        missingName = "editLayoutFundPwd";
        break missingId;
      }

      id = R.id.edit_layout_transfer_amount;
      HXUIClearableEditText editLayoutTransferAmount = rootView.findViewById(id);
      if (editLayoutTransferAmount == null) {
        missingName = "editLayoutTransferAmount";
        break missingId;
      }

      id = R.id.ll_content;
      HXUILinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        missingName = "llContent";
        break missingId;
      }

      id = R.id.rl_kezhuan_row;
      HXUIConstraintLayout rlKezhuanRow = rootView.findViewById(id);
      if (rlKezhuanRow == null) {
        missingName = "rlKezhuanRow";
        break missingId;
      }

      id = R.id.spn_layout_bank;
      HXUISpinnerView spnLayoutBank = rootView.findViewById(id);
      if (spnLayoutBank == null) {
        missingName = "spnLayoutBank";
        break missingId;
      }

      id = R.id.tv_all_money;
      HXUITextView tvAllMoney = rootView.findViewById(id);
      if (tvAllMoney == null) {
        missingName = "tvAllMoney";
        break missingId;
      }

      id = R.id.tv_bank_money;
      HXUITextView tvBankMoney = rootView.findViewById(id);
      if (tvBankMoney == null) {
        missingName = "tvBankMoney";
        break missingId;
      }

      id = R.id.tv_bank_name_tip;
      HXUITextView tvBankNameTip = rootView.findViewById(id);
      if (tvBankNameTip == null) {
        missingName = "tvBankNameTip";
        break missingId;
      }

      id = R.id.tv_money_icon;
      HXUIAutoAdaptContentTextView tvMoneyIcon = rootView.findViewById(id);
      if (tvMoneyIcon == null) {
        missingName = "tvMoneyIcon";
        break missingId;
      }

      id = R.id.tv_query_balance_tip;
      HXUITextView tvQueryBalanceTip = rootView.findViewById(id);
      if (tvQueryBalanceTip == null) {
        missingName = "tvQueryBalanceTip";
        break missingId;
      }

      id = R.id.tv_time_tip;
      HXUITextView tvTimeTip = rootView.findViewById(id);
      if (tvTimeTip == null) {
        missingName = "tvTimeTip";
        break missingId;
      }

      id = R.id.tv_transfer_amount_tip;
      HXUITextView tvTransferAmountTip = rootView.findViewById(id);
      if (tvTransferAmountTip == null) {
        missingName = "tvTransferAmountTip";
        break missingId;
      }

      id = R.id.tv_transferable_amount_tip;
      HXUITextView tvTransferableAmountTip = rootView.findViewById(id);
      if (tvTransferableAmountTip == null) {
        missingName = "tvTransferableAmountTip";
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast, not looked up, so the
      // passed view must itself be the scroll view.
      return new PageWtBankstocktransferMargintradingBank2stockBinding((HXUIScrollView) rootView, btnTransfer, clBankRow, editLayoutBankPwd, editLayoutFundPwd, editLayoutTransferAmount, llContent, rlKezhuanRow, spnLayoutBank, tvAllMoney, tvBankMoney, tvBankNameTip, tvMoneyIcon, tvQueryBalanceTip, tvTimeTip, tvTransferAmountTip, tvTransferableAmountTip);
    }
    // Reachable only through a break, so missingName is always assigned here, and the message
    // carries that field name, such as tvMoneyIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
