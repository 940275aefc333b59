/*
 * Binds the nineteen child views of the R.layout.page_wt_bankstocktransfer_transfer layout, under
 * an HXUIScrollView root, to typed final fields. The inflate overloads build the tree and pass it
 * to bind. bind looks up every view by ID in a fixed order and only then calls the private
 * constructor. Callers therefore either get a binding whose fields are all non-null, or an
 * exception that names the first absent view. Alongside plain text views and row containers, the
 * page exposes three HXUISpinnerView fields, two HXUIClearableEditText inputs, an HXUIButton and
 * an HXUIDigitalTextView, all as public fields.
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
import com.evtanix.lib.hxui.widget.HXUIDigitalTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferTransferBinding implements ViewBinding {
    /**
     * This is the top of the tree. bind casts its argument to HXUIScrollView, so binding a view
     * tree with another root type throws ClassCastException.
     */
    @NonNull
    private final HXUIScrollView rootView;

    @NonNull
    public final HXUIButton btnTransfer;

    /**
     * layout_edit_deal_pwd, layout_edit_transfer_money and tv_time_tip share IDs with
     * PageWtBankstocktransferStock2bankBinding. findViewById only searches this rootView's
     * subtree, so the two bindings never pick up each other's views.
     */
    @NonNull
    public final HXUIClearableEditText layoutEditDealPwd;

    @NonNull
    public final HXUIClearableEditText layoutEditTransferMoney;

    @NonNull
    public final HXUIRelativeLayout rlCurrencyType;

    @NonNull
    public final HXUIRelativeLayout rlRollInRow;

    @NonNull
    public final HXUIRelativeLayout rlRollOutRow;

    /**
     * This field is typed as HXUILinearLayout despite the rl prefix it shares with the
     * HXUIRelativeLayout rows above. bind reads R.id.rl_stock_money_row with this type, so
     * changing that element to a relative layout would make the assignment throw
     * ClassCastException.
     */
    @NonNull
    public final HXUILinearLayout rlStockMoneyRow;

    /**
     * Like rlStockMoneyRow, this is an HXUILinearLayout and not a relative layout, so the same
     * cast rule applies to R.id.rl_transfer_money_row.
     */
    @NonNull
    public final HXUILinearLayout rlTransferMoneyRow;

    @NonNull
    public final HXUISpinnerView spnRollInAccount;

    @NonNull
    public final HXUISpinnerView spnRollOutAccount;

    @NonNull
    public final HXUISpinnerView spnTransferCurrency;

    /**
     * This is the only HXUIDigitalTextView on the page, while every other tv field is an
     * HXUITextView, so code that needs the digital type's own methods must use this field.
     */
    @NonNull
    public final HXUIDigitalTextView tvBalanceTip;

    @NonNull
    public final HXUITextView tvRollIn;

    @NonNull
    public final HXUITextView tvRollOut;

    @NonNull
    public final HXUITextView tvStockMoney;

    @NonNull
    public final HXUITextView tvStockMoneyValue;

    @NonNull
    public final HXUITextView tvTimeTip;

    @NonNull
    public final HXUITextView tvTransferCurrency;

    @NonNull
    public final HXUITextView tvTransferMoney;

    /**
     * The constructor is private, and bind calls it only after all nineteen lookups succeed, so no
     * field of a built binding is null.
     */
    private PageWtBankstocktransferTransferBinding(@NonNull HXUIScrollView rootView,
                                                   @NonNull HXUIButton btnTransfer,
                                                   @NonNull HXUIClearableEditText layoutEditDealPwd,
                                                   @NonNull HXUIClearableEditText layoutEditTransferMoney,
                                                   @NonNull HXUIRelativeLayout rlCurrencyType,
                                                   @NonNull HXUIRelativeLayout rlRollInRow,
                                                   @NonNull HXUIRelativeLayout rlRollOutRow,
                                                   @NonNull HXUILinearLayout rlStockMoneyRow,
                                                   @NonNull HXUILinearLayout rlTransferMoneyRow,
                                                   @NonNull HXUISpinnerView spnRollInAccount,
                                                   @NonNull HXUISpinnerView spnRollOutAccount,
                                                   @NonNull HXUISpinnerView spnTransferCurrency,
                                                   @NonNull HXUIDigitalTextView tvBalanceTip,
                                                   @NonNull HXUITextView tvRollIn,
                                                   @NonNull HXUITextView tvRollOut,
                                                   @NonNull HXUITextView tvStockMoney,
                                                   @NonNull HXUITextView tvStockMoneyValue,
                                                   @NonNull HXUITextView tvTimeTip,
                                                   @NonNull HXUITextView tvTransferCurrency,
                                                   @NonNull HXUITextView tvTransferMoney) {
        this.rootView = rootView;
        this.btnTransfer = btnTransfer;
        this.layoutEditDealPwd = layoutEditDealPwd;
        this.layoutEditTransferMoney = layoutEditTransferMoney;
        this.rlCurrencyType = rlCurrencyType;
        this.rlRollInRow = rlRollInRow;
        this.rlRollOutRow = rlRollOutRow;
        this.rlStockMoneyRow = rlStockMoneyRow;
        this.rlTransferMoneyRow = rlTransferMoneyRow;
        this.spnRollInAccount = spnRollInAccount;
        this.spnRollOutAccount = spnRollOutAccount;
        this.spnTransferCurrency = spnTransferCurrency;
        this.tvBalanceTip = tvBalanceTip;
        this.tvRollIn = tvRollIn;
        this.tvRollOut = tvRollOut;
        this.tvStockMoney = tvStockMoney;
        this.tvStockMoneyValue = tvStockMoneyValue;
        this.tvTimeTip = tvTimeTip;
        this.tvTransferCurrency = tvTransferCurrency;
        this.tvTransferMoney = tvTransferMoney;
    }

    @Override
    @NonNull
    public HXUIScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtBankstocktransferTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageWtBankstocktransferTransferBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent,
                                                                 boolean attachToParent) {
        // Passing false means inflate returns the layout root instead of parent, which is the view
        // bind expects. parent, when given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_transfer, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and it dereferences parent, so that case
            // requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageWtBankstocktransferTransferBinding bind(@NonNull View rootView) {
        // Holds the field name of the first required view that is not found.
        String missingView;
        // Each step records the field name, then breaks on a null lookup. For example, if
        // btn_transfer, layout_edit_deal_pwd and layout_edit_transfer_money resolve but
        // rl_currency_type does not, the exception reads "Missing required view with ID:
        // rlCurrencyType" and the remaining fifteen lookups are skipped.
        missingId: {
            missingView = "btnTransfer";
            HXUIButton btnTransfer = rootView.findViewById(R.id.btn_transfer);
            if (btnTransfer == null) {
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

            missingView = "rlCurrencyType";
            HXUIRelativeLayout rlCurrencyType = rootView.findViewById(R.id.rl_currency_type);
            if (rlCurrencyType == null) {
                break missingId;
            }

            missingView = "rlRollInRow";
            HXUIRelativeLayout rlRollInRow = rootView.findViewById(R.id.rl_roll_in_row);
            if (rlRollInRow == null) {
                break missingId;
            }

            missingView = "rlRollOutRow";
            HXUIRelativeLayout rlRollOutRow = rootView.findViewById(R.id.rl_roll_out_row);
            if (rlRollOutRow == null) {
                break missingId;
            }

            missingView = "rlStockMoneyRow";
            HXUILinearLayout rlStockMoneyRow = rootView.findViewById(R.id.rl_stock_money_row);
            if (rlStockMoneyRow == null) {
                break missingId;
            }

            missingView = "rlTransferMoneyRow";
            HXUILinearLayout rlTransferMoneyRow = rootView.findViewById(R.id.rl_transfer_money_row);
            if (rlTransferMoneyRow == null) {
                break missingId;
            }

            missingView = "spnRollInAccount";
            HXUISpinnerView spnRollInAccount = rootView.findViewById(R.id.spn_roll_in_account);
            if (spnRollInAccount == null) {
                break missingId;
            }

            missingView = "spnRollOutAccount";
            HXUISpinnerView spnRollOutAccount = rootView.findViewById(R.id.spn_roll_out_account);
            if (spnRollOutAccount == null) {
                break missingId;
            }

            missingView = "spnTransferCurrency";
            HXUISpinnerView spnTransferCurrency = rootView.findViewById(R.id.spn_transfer_currency);
            if (spnTransferCurrency == null) {
                break missingId;
            }

            missingView = "tvBalanceTip";
            // The generic result of findViewById is cast at this assignment, so the element behind
            // tv_balance_tip must be an HXUIDigitalTextView or a subclass, or this line throws
            // ClassCastException.
            HXUIDigitalTextView tvBalanceTip = rootView.findViewById(R.id.tv_balance_tip);
            if (tvBalanceTip == null) {
                break missingId;
            }

            missingView = "tvRollIn";
            HXUITextView tvRollIn = rootView.findViewById(R.id.tv_roll_in);
            if (tvRollIn == null) {
                break missingId;
            }

            missingView = "tvRollOut";
            HXUITextView tvRollOut = rootView.findViewById(R.id.tv_roll_out);
            if (tvRollOut == null) {
                break missingId;
            }

            missingView = "tvStockMoney";
            HXUITextView tvStockMoney = rootView.findViewById(R.id.tv_stock_money);
            if (tvStockMoney == null) {
                break missingId;
            }

            missingView = "tvStockMoneyValue";
            HXUITextView tvStockMoneyValue = rootView.findViewById(R.id.tv_stock_money_value);
            if (tvStockMoneyValue == null) {
                break missingId;
            }

            missingView = "tvTimeTip";
            HXUITextView tvTimeTip = rootView.findViewById(R.id.tv_time_tip);
            if (tvTimeTip == null) {
                break missingId;
            }

            missingView = "tvTransferCurrency";
            HXUITextView tvTransferCurrency = rootView.findViewById(R.id.tv_transfer_currency);
            if (tvTransferCurrency == null) {
                break missingId;
            }

            missingView = "tvTransferMoney";
            HXUITextView tvTransferMoney = rootView.findViewById(R.id.tv_transfer_money);
            if (tvTransferMoney == null) {
                break missingId;
            }

            // All nineteen locals are non-null here, because each null check would otherwise have
            // left the block. The arguments must match the constructor's parameter order. Many of
            // them are HXUITextView, so a swapped pair would compile but assign the wrong views to
            // fields.
            return new PageWtBankstocktransferTransferBinding((HXUIScrollView) rootView,
                    btnTransfer, layoutEditDealPwd, layoutEditTransferMoney, rlCurrencyType,
                    rlRollInRow, rlRollOutRow, rlStockMoneyRow, rlTransferMoneyRow, spnRollInAccount,
                    spnRollOutAccount, spnTransferCurrency, tvBalanceTip, tvRollIn, tvRollOut,
                    tvStockMoney, tvStockMoneyValue, tvTimeTip, tvTransferCurrency, tvTransferMoney);
        }
        // This line is reached only through a break. The text says ID but carries the field name,
        // such as tvTransferMoney, rather than the resource name tv_transfer_money.
        throw new NullPointerException("Missing required view with ID: ".concat(missingView));
    }
}
