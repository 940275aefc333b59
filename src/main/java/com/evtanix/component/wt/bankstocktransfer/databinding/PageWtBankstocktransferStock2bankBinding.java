/*
 * Binds the thirteen child views of the R.layout.page_wt_bankstocktransfer_stock2bank layout,
 * under an HXUIScrollView root, to typed final fields. Either inflate overload creates the tree
 * and passes it to bind. bind alone looks up each view by ID and calls the private constructor, so
 * a binding exists only when every view was found. The three HXUIClearableEditText inputs, the
 * HXUISpinnerView and the text views are exposed directly as public fields, and getRoot returns
 * the scroll view itself.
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

public final class PageWtBankstocktransferStock2bankBinding implements ViewBinding {
    /**
     * This is the top of the tree. bind casts its argument to HXUIScrollView, so a root of any
     * other type throws ClassCastException before the constructor runs.
     */
    @NonNull
    private final HXUIScrollView rootView;

    @NonNull
    public final HXUIClearableEditText layoutEditBankPwd;

    /**
     * The IDs layout_edit_deal_pwd, layout_edit_transfer_money and tv_time_tip also appear in
     * PageWtBankstocktransferTransferBinding. Lookups are scoped to each rootView's subtree, so
     * each binding finds the copy inside its own layout.
     */
    @NonNull
    public final HXUIClearableEditText layoutEditDealPwd;

    @NonNull
    public final HXUIClearableEditText layoutEditTransferMoney;

    @NonNull
    public final HXUILinearLayout llBankRow;

    @NonNull
    public final HXUILinearLayout llContent;

    @NonNull
    public final HXUIRelativeLayout rlKezhuanRow;

    @NonNull
    public final HXUISpinnerView spnLayoutBank;

    @NonNull
    public final HXUITextView tvAllMoney;

    @NonNull
    public final HXUITextView tvAmountTip;

    @NonNull
    public final HXUITextView tvBankNameTip;

    /**
     * Despite its name this field is typed as HXUITextView, not as a button class, because that is
     * the type bind reads from R.id.tv_button_transfer.
     */
    @NonNull
    public final HXUITextView tvButtonTransfer;

    @NonNull
    public final HXUITextView tvTimeTip;

    @NonNull
    public final HXUITextView tvTransferTip;

    private PageWtBankstocktransferStock2bankBinding(@NonNull HXUIScrollView rootView,
                                                     @NonNull HXUIClearableEditText layoutEditBankPwd,
                                                     @NonNull HXUIClearableEditText layoutEditDealPwd,
                                                     @NonNull HXUIClearableEditText layoutEditTransferMoney,
                                                     @NonNull HXUILinearLayout llBankRow,
                                                     @NonNull HXUILinearLayout llContent,
                                                     @NonNull HXUIRelativeLayout rlKezhuanRow,
                                                     @NonNull HXUISpinnerView spnLayoutBank,
                                                     @NonNull HXUITextView tvAllMoney,
                                                     @NonNull HXUITextView tvAmountTip,
                                                     @NonNull HXUITextView tvBankNameTip,
                                                     @NonNull HXUITextView tvButtonTransfer,
                                                     @NonNull HXUITextView tvTimeTip,
                                                     @NonNull HXUITextView tvTransferTip) {
        this.rootView = rootView;
        this.layoutEditBankPwd = layoutEditBankPwd;
        this.layoutEditDealPwd = layoutEditDealPwd;
        this.layoutEditTransferMoney = layoutEditTransferMoney;
        this.llBankRow = llBankRow;
        this.llContent = llContent;
        this.rlKezhuanRow = rlKezhuanRow;
        this.spnLayoutBank = spnLayoutBank;
        this.tvAllMoney = tvAllMoney;
        this.tvAmountTip = tvAmountTip;
        this.tvBankNameTip = tvBankNameTip;
        this.tvButtonTransfer = tvButtonTransfer;
        this.tvTimeTip = tvTimeTip;
        this.tvTransferTip = tvTransferTip;
    }

    @Override
    @NonNull
    public HXUIScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtBankstocktransferStock2bankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferStock2bankBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, and bind needs
        // that root. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_stock2bank, parent, false);
        if (attachToParent) {
            // Attaching is done here, separately from inflation, so bind receives the same root
            // whichever way attachToParent is set. This line dereferences parent, so a null parent
            // with attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferStock2bankBinding bind(@NonNull View rootView) {
        // Holds the field name of the first required view that is not found.
        String missingView;
        // Lookups run in field order and the first null wins. For example, if layout_edit_bank_pwd
        // and layout_edit_deal_pwd both resolve but layout_edit_transfer_money does not, the
        // exception names layoutEditTransferMoney and the ten later views are never looked up. A
        // found view of the wrong type throws ClassCastException at its assignment instead.
        missingId: {
            missingView = "layoutEditBankPwd";
            HXUIClearableEditText layoutEditBankPwd = rootView.findViewById(R.id.layout_edit_bank_pwd);
            if (layoutEditBankPwd == null) {
                break missingId;
            }

            missingView = "layoutEditDealPwd";
            HXUIClearableEditText layoutEditDealPwd = rootView.findViewById(R.id.layout_edit_deal_pwd);
            if (layoutEditDealPwd == null) {
                break missingId;
            }

            missingView = "layoutEditTransferMoney";
            HXUIClearableEditText layoutEditTransferMoney = rootView.findViewById(R.id.layout_edit_transfer_money);
            if (layoutEditTransferMoney == null) {
                break missingId;
            }

            missingView = "llBankRow";
            HXUILinearLayout llBankRow = rootView.findViewById(R.id.ll_bank_row);
            if (llBankRow == null) {
                break missingId;
            }

            missingView = "llContent";
            HXUILinearLayout llContent = rootView.findViewById(R.id.ll_content);
            if (llContent == null) {
                break missingId;
            }

            missingView = "rlKezhuanRow";
            HXUIRelativeLayout rlKezhuanRow = rootView.findViewById(R.id.rl_kezhuan_row);
            if (rlKezhuanRow == null) {
                break missingId;
            }

            missingView = "spnLayoutBank";
            HXUISpinnerView spnLayoutBank = rootView.findViewById(R.id.spn_layout_bank);
            if (spnLayoutBank == null) {
                break missingId;
            }

            missingView = "tvAllMoney";
            HXUITextView tvAllMoney = rootView.findViewById(R.id.tv_all_money);
            if (tvAllMoney == null) {
                break missingId;
            }

            missingView = "tvAmountTip";
            HXUITextView tvAmountTip = rootView.findViewById(R.id.tv_amount_tip);
            if (tvAmountTip == null) {
                break missingId;
            }

            missingView = "tvBankNameTip";
            HXUITextView tvBankNameTip = rootView.findViewById(R.id.tv_bank_name_tip);
            if (tvBankNameTip == null) {
                break missingId;
            }

            missingView = "tvButtonTransfer";
            HXUITextView tvButtonTransfer = rootView.findViewById(R.id.tv_button_transfer);
            if (tvButtonTransfer == null) {
                break missingId;
            }

            missingView = "tvTimeTip";
            HXUITextView tvTimeTip = rootView.findViewById(R.id.tv_time_tip);
            if (tvTimeTip == null) {
                break missingId;
            }

            missingView = "tvTransferTip";
            HXUITextView tvTransferTip = rootView.findViewById(R.id.tv_transfer_tip);
            if (tvTransferTip == null) {
                break missingId;
            }

            // Every local is non-null here, because a null would have broken out of the block at
            // its check. The argument order must follow the constructor's parameter order. Many
            // arguments share a type, so swapping two of them would still compile but bind the
            // wrong views.
            return new PageWtBankstocktransferStock2bankBinding((HXUIScrollView) rootView,
                    layoutEditBankPwd, layoutEditDealPwd, layoutEditTransferMoney, llBankRow,
                    llContent, rlKezhuanRow, spnLayoutBank, tvAllMoney, tvAmountTip, tvBankNameTip,
                    tvButtonTransfer, tvTimeTip, tvTransferTip);
        }
        // This line is reachable only through break missingId. The message carries the field name,
        // for example tvTransferTip, not the resource name tv_transfer_tip.
        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }
}
