/*
 * Focus listener for the batch collateral page; it opens the stock search when the page's code
 * input gains focus.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/** The batch collateral order's inputs (DbpplTransaction): the code box taking the focus shows the stock search. */
public class InputCheckListener implements View.OnFocusChangeListener {
    private final DbpplTransaction page;

    public InputCheckListener(DbpplTransaction page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The check is by identity against the page's own code input, and only on gaining focus;
        // losing focus does nothing.
        if (hasFocus && view == DbpplTransaction.getStockCodeInput(page)) {
            DbpplTransaction.invokeShowSearchPanel(page);
        }
    }
}
