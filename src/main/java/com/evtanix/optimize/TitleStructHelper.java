/*
 * Wraps a page's handler. showStockDetail posts the stock as the message object under the given
 * id, and the page picks it up on the handler's thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

/** Hands a stock picked without its name back to the page's handler under the message id the page gave, to be asked for by its code. */
public class TitleStructHelper {
    private final Handler handler;

    public TitleStructHelper(Handler handler) {
        this.handler = handler;
    }

    public void showStockDetail(StockInfo stock, String extra, int msgId) {
        // A null handler or a null stock sends nothing and reports nothing.
        if (handler != null && stock != null) {
            handler.sendMessage(Message.obtain(handler, msgId, stock));
        }
    }
}
