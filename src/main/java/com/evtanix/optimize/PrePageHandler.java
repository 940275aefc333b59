/*
 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/**
 * The early-repurchase page's handler: message 5 carries a table reply to put in the list; without
 * one (no trade log-in) the list is emptied.
 */
public class PrePageHandler extends Handler {
    private final RePurChasePrePage page;

    public PrePageHandler(RePurChasePrePage page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other message code is dropped without effect.
        if (msg.what != 5) {
            return;
        }
        // A TableDataMessage goes to dispatchTableData; any other obj, null included, empties the
        // adapter through setModel(null), and nothing happens if the adapter is not built yet.
        if (msg.obj instanceof TableDataMessage) {
            RePurChasePrePage.dispatchTableData(page, (TableDataMessage) msg.obj);
        } else if (page.simpleListAdapter != null) {
            page.simpleListAdapter.setModel(null);
        }
    }
}
