/*
 * Resets the options trade page when its contract box is emptied: the page's clear runs, then
 * callClearWdmmData runs.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** The options trade page's contract box: emptied, the contract and its quote go. */
public class StockNameTextWatcher implements TextWatcher {
    private final StockOptionTransaction page;

    public StockNameTextWatcher(StockOptionTransaction page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both conditions are needed: a partial edit keeps the contract, and emptying the box when
        // no stock is selected does nothing.
        if (s.length() == 0 && StockOptionTransaction.getSelectedStock(page) != null) {
            page.clear(true, true);
            StockOptionTransaction.callClearWdmmData(page);
        }
    }
}
