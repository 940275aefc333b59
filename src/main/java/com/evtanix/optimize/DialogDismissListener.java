/*
 * One dismiss listener serves several pages, and each constructor stores only its own page.
 * onDismiss checks the fields in a fixed order (structured fund, contract, transfer, buy/sell) and
 * runs the follow-up for the first one set. With no page stored, dismissing does nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The buy/sell page's notice is gone (a result or a refusal): the order button, held while the
 * order was checked, takes taps again, and as the page stopped the stock's quote before showing
 * the notice, the stock's quote and trade info are asked again.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Final and null for every constructor except the buy/sell one, which is how onDismiss tells
     * that case apart.
     */
    private final GuoJinTransactionNew page;
    private TransactionZxqygzStock transferPage;
    private com.evtanix.android.component.jhlc.JhlcContractSign contractPage;

    public DialogDismissListener(GuoJinTransactionNew page) {
        this.page = page;
    }

    /** The growth-enterprise transfer page's result or refusal is gone: its order button takes taps, its holdings are asked again. */
    public DialogDismissListener(TransactionZxqygzStock page) {
        this.page = null;
        this.transferPage = page;
    }

    /**
     * The collective wealth contract signing's message (a signed contract's result, a refusal) is gone: its next
     * replies are the product list's, which it asks again.
     */
    public DialogDismissListener(com.evtanix.android.component.jhlc.JhlcContractSign page, int type) {
        this.page = null;
        this.contractPage = page;
    }

    /** Another page's notice (the margin statement's date check): nothing follows its closing. */
    public DialogDismissListener(Object page) {
        this.page = null;
    }

    /**
     * Set only by the structured-fund constructor.
     */
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    /** The structured-fund panel's answer is gone: its order button takes taps, and the fund's figures (what can be bought or sold) are asked again. */
    public DialogDismissListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        this.page = null;
        this.fundPage = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each instance sets at most one page field, and every branch returns, so exactly one
        // follow-up runs.
        if (fundPage != null) {
            fundPage.transactionButton.setClickable(true);
            String code = fundPage.stockCodeInput.getText().toString();
            // The figures are asked for only when the code has exactly six characters. A code
            // still being typed, such as five digits, only re-enables the button.
            if (code.length() == 6) {
                // Message 3 on the page's UI handler carries the code.
                DialogUtils.sendMessage(fundPage.uiHandler, 3, code);
            }
            return;
        }
        if (contractPage != null) {
            // The signing step is left before the request, so the replies are read as the product
            // list.
            com.evtanix.android.component.jhlc.JhlcContractSign.setInSignStep(contractPage, false);
            contractPage.request();
            return;
        }
        if (transferPage != null) {
            // Re-enables submit, then reloads the holdings lists.
            TransactionZxqygzStock.accessSubmitButton(transferPage).setClickable(true);
            TransactionZxqygzStock.invokeRefreshLists(transferPage);
            return;
        }
        // Only the catch-all constructor reaches this point with no page.
        if (page == null) {
            return;
        }
        // The order button is re-enabled first, then the stock's quote and trade info are
        // requested.
        page.findViewById(R.id.btn_buy).setClickable(true);
        page.request4codeinfo();
    }
}
