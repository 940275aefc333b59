/*
 * Wraps one DataMessage in a Runnable. run passes the message unchanged to accessShowResultDialog,
 * so the page decides how the text is shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** The server's text answer to the register page, shown on the main thread. */
public class CashProductReplyHandler implements Runnable {
    private final JhlcCashProductRegister page;
    private final DataMessage message;

    public CashProductReplyHandler(JhlcCashProductRegister page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        JhlcCashProductRegister.accessShowResultDialog(page, message);
    }
}
