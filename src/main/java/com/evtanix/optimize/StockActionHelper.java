/*
 * Wraps a Handler so that a chosen stock becomes message 7, carrying the StockInfo as its obj.
 */
package com.evtanix.optimize;

import android.os.Handler;

/** Hands a stock picked on the broker's margin repayment page (GuoJinRzrqZjhk) to its handler, to ask for it (7). */
public class StockActionHelper {
    private final Handler handler;

    public StockActionHelper(Handler handler) {
        this.handler = handler;
    }

    public void handleStock(StockInfo info, String extra, int action) {
        // sendToTarget only queues the message, so the handler runs it later on its own looper,
        // not inside this call.
        handler.obtainMessage(7, info).sendToTarget();
    }
}
