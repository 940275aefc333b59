/*
 * Holds typed references to the scroll-view root and thirteen named children of one inflated
 * layout. The two inflate methods create the view and pass it to bind, while bind alone can also
 * wrap a view inflated elsewhere. bind checks each child in a fixed order and builds an instance
 * only when none is missing, so all public fields are set and non-null. Otherwise it throws a
 * NullPointerException naming the first absent field.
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
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferMargintradingStock2bankBinding
    implements ViewBinding {
  /**
   * Private and returned only by getRoot. bind casts the passed view to this type, so the layout's
   * top element has to be an HXUIScrollView or binding fails with a ClassCastException.
   */
  @NonNull
  private final HXUIScrollView rootView;

  /**
   * Public fields are final and filled once from bind, so callers may hold them without null
   * checks for as long as the binding lives.
   */
  @NonNull
  public final HXUITextView btnTransfer;

  @NonNull
  public final HXUITextView btnTransferAll;

  @NonNull
  public final HXUIClearableEditText editLayoutBankPwd;

  @NonNull
  public final HXUIClearableEditText editLayoutFundPwd;

  @NonNull
  public final HXUIClearableEditText editLayoutTransferBalance;

  @NonNull
  public final HXUILinearLayout llBankRow;

  @NonNull
  public final HXUILinearLayout llContent;

  /**
   * Typed as a relative layout here, so whatever carries rl_kezhuan_row in this layout must be an
   * HXUIRelativeLayout, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final HXUIRelativeLayout rlKezhuanRow;

  @NonNull
  public final HXUISpinnerView spnLayoutBankName;

  @NonNull
  public final HXUITextView tvAmountTip;

  @NonNull
  public final HXUITextView tvBankNameTip;

  @NonNull
  public final HXUITextView tvExceededTransferableTip;

  @NonNull
  public final HXUITextView tvTimeTip;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so the
   * constructor just stores them.
   */
  private PageWtBankstocktransferMargintradingStock2bankBinding(
      @NonNull HXUIScrollView rootView, @NonNull HXUITextView btnTransfer,
      @NonNull HXUITextView btnTransferAll,
      @NonNull HXUIClearableEditText editLayoutBankPwd,
      @NonNull HXUIClearableEditText editLayoutFundPwd,
      @NonNull HXUIClearableEditText editLayoutTransferBalance,
      @NonNull HXUILinearLayout llBankRow, @NonNull HXUILinearLayout llContent,
      @NonNull HXUIRelativeLayout rlKezhuanRow,
      @NonNull HXUISpinnerView spnLayoutBankName,
      @NonNull HXUITextView tvAmountTip, @NonNull HXUITextView tvBankNameTip,
      @NonNull HXUITextView tvExceededTransferableTip,
      @NonNull HXUITextView tvTimeTip) {
    this.rootView = rootView;
    this.btnTransfer = btnTransfer;
    this.btnTransferAll = btnTransferAll;
    this.editLayoutBankPwd = editLayoutBankPwd;
    this.editLayoutFundPwd = editLayoutFundPwd;
    this.editLayoutTransferBalance = editLayoutTransferBalance;
    this.llBankRow = llBankRow;
    this.llContent = llContent;
    this.rlKezhuanRow = rlKezhuanRow;
    this.spnLayoutBankName = spnLayoutBankName;
    this.tvAmountTip = tvAmountTip;
    this.tvBankNameTip = tvBankNameTip;
    this.tvExceededTransferableTip = tvExceededTransferableTip;
    this.tvTimeTip = tvTimeTip;
  }

  /**
   * Gives back the root passed to bind. When inflate was called without attaching, this view has
   * no parent until the caller adds it.
   */
  @Override
  @NonNull
  public HXUIScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout parameters from XML are dropped
   * and the returned view stands alone.
   */
  @NonNull
  public static PageWtBankstocktransferMargintradingStock2bankBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtBankstocktransferMargintradingStock2bankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent serves only to generate layout
    // parameters, and the returned view is the layout root even when a parent is given.
    View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_margintrading_stock2bank, parent, false);
    // Adding the root by hand keeps the result the same as an inflater attach; a null parent with
    // attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout missing any expected ID fails here, before the
    // caller sees the view.
    return bind(root);
  }

  /**
   * Looks each ID up under rootView, including rootView itself, in written order; when several
   * children are missing, only the first in that order is reported, for instance btnTransfer
   * before btnTransferAll.
   */
  @NonNull
  public static PageWtBankstocktransferMargintradingStock2bankBinding bind(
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

      id = R.id.btn_transfer_all;
      HXUITextView btnTransferAll = rootView.findViewById(id);
      if (btnTransferAll == null) {
        missingName = "btnTransferAll";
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

      id = R.id.edit_layout_transfer_balance;
      HXUIClearableEditText editLayoutTransferBalance = rootView.findViewById(id);
      if (editLayoutTransferBalance == null) {
        missingName = "editLayoutTransferBalance";
        break missingId;
      }

      id = R.id.ll_bank_row;
      HXUILinearLayout llBankRow = rootView.findViewById(id);
      if (llBankRow == null) {
        missingName = "llBankRow";
        break missingId;
      }

      id = R.id.ll_content;
      HXUILinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        missingName = "llContent";
        break missingId;
      }

      id = R.id.rl_kezhuan_row;
      HXUIRelativeLayout rlKezhuanRow = rootView.findViewById(id);
      if (rlKezhuanRow == null) {
        missingName = "rlKezhuanRow";
        break missingId;
      }

      id = R.id.spn_layout_bank_name;
      HXUISpinnerView spnLayoutBankName = rootView.findViewById(id);
      if (spnLayoutBankName == null) {
        missingName = "spnLayoutBankName";
        break missingId;
      }

      id = R.id.tv_amount_tip;
      HXUITextView tvAmountTip = rootView.findViewById(id);
      if (tvAmountTip == null) {
        missingName = "tvAmountTip";
        break missingId;
      }

      id = R.id.tv_bank_name_tip;
      HXUITextView tvBankNameTip = rootView.findViewById(id);
      if (tvBankNameTip == null) {
        missingName = "tvBankNameTip";
        break missingId;
      }

      id = R.id.tv_exceeded_transferable_tip;
      HXUITextView tvExceededTransferableTip = rootView.findViewById(id);
      if (tvExceededTransferableTip == null) {
        missingName = "tvExceededTransferableTip";
        break missingId;
      }

      id = R.id.tv_time_tip;
      HXUITextView tvTimeTip = rootView.findViewById(id);
      if (tvTimeTip == null) {
        missingName = "tvTimeTip";
        break missingId;
      }

      // Reached only after all thirteen lookups return views; the cast applies to rootView as
      // passed, not to any looked-up child.
      return new PageWtBankstocktransferMargintradingStock2bankBinding((HXUIScrollView) rootView, btnTransfer, btnTransferAll, editLayoutBankPwd, editLayoutFundPwd, editLayoutTransferBalance, llBankRow, llContent, rlKezhuanRow, spnLayoutBankName, tvAmountTip, tvBankNameTip, tvExceededTransferableTip, tvTimeTip);
    }
    // Only a break leads here, which guarantees missingName was assigned; the message ends with
    // that field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
