/*
 * Receives the reserved orders' table reply and passes it to OrderQuery's static applyTableData.
 * It does this on the main thread whichever thread sent the message.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.yywt.OrderQuery;

/** The reserved orders' page OrderQuery's handler: message 1 carries a table reply to put in the list. */
public class OrderQueryHandler extends Handler {
    private final OrderQuery page;

    public OrderQueryHandler(OrderQuery page) {
        // Bound to the main looper, so applyTableData always runs on the UI thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what, or an obj that is not a table message, is dropped without effect.
        if (msg.what == 1 && msg.obj instanceof TableDataMessage) {
            OrderQuery.applyTableData(page, (TableDataMessage) msg.obj);
        }
    }
}
