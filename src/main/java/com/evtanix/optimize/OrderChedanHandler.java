/*
 * Main-looper handler, so table data sent from a network thread is applied on the UI thread
 * through OrderChedan's static applyTableData.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.yywt.OrderChedan;

/** The reserved orders' page OrderChedan's handler: message 1 carries a table reply to put in the list. */
public class OrderChedanHandler extends Handler {
    private final OrderChedan page;

    public OrderChedanHandler(OrderChedan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The instanceof check also rejects a null obj, so message 1 without table data is
        // dropped, as is every other code.
        if (msg.what == 1 && msg.obj instanceof TableDataMessage) {
            OrderChedan.applyTableData(page, (TableDataMessage) msg.obj);
        }
    }
}
