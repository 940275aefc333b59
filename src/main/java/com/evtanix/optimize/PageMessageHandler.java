/*
 * Handles one message, what 1, by asking the debt query page for its table; every other what is
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** The debt query page's handler: what 1 (its table was chosen) asks for the table. */
public class PageMessageHandler extends Handler {
    private final RzrqDebtQueryPage page;

    public PageMessageHandler(RzrqDebtQueryPage page, Looper looper) {
        // A null looper falls back to the main one, so request then runs on the UI thread.
        super(looper != null ? looper : Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            page.request();
        }
    }
}
