/*
 * Wraps one margin order page so that each later request() asks again for that page's stock data,
 * using the code box's text at the moment of the call.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** Asks the margin order page's stock figures again (what can be bought or sold), as the package or price changed. */
public class RzrqOrderRequest {
    private final RzrqTransaction page;

    public RzrqOrderRequest(RzrqTransaction page) {
        this.page = page;
    }

    public void request() {
        RzrqTransaction.doRequestStockData(page, RzrqTransaction.getStockCodeInput(page).getText().toString());
    }
}
