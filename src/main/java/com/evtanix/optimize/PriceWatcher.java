/*
 * All three callbacks are empty, so attaching this watcher changes nothing while a price is typed.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * The buy/sell page's price box. The page reads the price when the order is built, so a change
 * has nothing to update on the page.
 */
public class PriceWatcher implements TextWatcher {

    /**
     * Null when the watcher is built through the DbpplTransaction constructor.
     */
    private final GuoJinTransactionNew page;

    public PriceWatcher(GuoJinTransactionNew page) {
        this.page = page;
    }

    /** The batch collateral order's price (DbpplTransaction): as the buy page's, nothing follows a price typed. */
    public PriceWatcher(com.evtanix.android.weituo.component.rzrq.DbpplTransaction page) {
        // Delegates with a null page, so this instance holds no page at all.
        this((GuoJinTransactionNew) null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
