/*
 * Posted as a Runnable, so the spinner changes on the thread that runs it. It fills the product
 * spinner with the page's empty-products entries through static accessors.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** No cash product to register: the product list says so. */
public class CashProductEmptyNotifier implements Runnable {
    private final JhlcCashProductRegister page;

    public CashProductEmptyNotifier(JhlcCashProductRegister page) {
        this.page = page;
    }

    @Override
    public void run() {
        JhlcCashProductRegister.accessSetProductSpinner(page, JhlcCashProductRegister.accessEmptyProducts(page));
    }
}
