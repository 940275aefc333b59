/*
 * One watcher serves several price boxes, and the constructor picks what it does. The transfer
 * page's version keeps page and updates the price-limit view, and the options page's keeps
 * optionPage and refreshes the send button. The other two keep neither, so afterTextChanged does
 * nothing for them. Only afterTextChanged acts.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The transfer page's price box: the price-limit note follows the price typed. */
public class PriceTextWatcher implements TextWatcher {
    private final TransactionZxqygzStock page;

    /** The special financing buy's price (RzrqZxFinancingBuy): nothing follows what is typed. */
    public PriceTextWatcher(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        // Delegates with a null page, so afterTextChanged returns at its page check.
        this((TransactionZxqygzStock) null);
    }

    /** The structured-fund buy/sell panel's box: nothing follows what is typed. */
    public PriceTextWatcher(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        this((TransactionZxqygzStock) null);
    }

    public PriceTextWatcher(TransactionZxqygzStock page) {
        this.page = page;
    }

    /** The options trade page's price: what can be traded at it is asked again. */
    private StockOptionTransaction optionPage;

    public PriceTextWatcher(StockOptionTransaction page) {
        // With a null page the price-limit path never runs for options; optionPage is not final
        // because it is set after the delegated constructor.
        this((TransactionZxqygzStock) null);
        optionPage = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send-button state is recomputed only once a stock is selected; with none selected,
        // typing a price changes nothing.
        if (optionPage != null && StockOptionTransaction.getSelectedStock(optionPage) != null) {
            StockOptionTransaction.callSendButtonState(optionPage);
        }
        if (page == null) {
            return;
        }
        // The whole text is passed, not the edited range, e.g. "10." after typing a dot.
        if (TransactionZxqygzStock.accessPriceLimitView(page) != null) {
            TransactionZxqygzStock.accessPriceLimitView(page).notifyPirce(s.toString());
        }
    }
}
