/*
 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.CapitalOutflows;

/** Shows the capital page's ctrl replies (the funds that can go out) on the main thread. */
public class CapitalOutflowsHandler extends Handler {
    private final CapitalOutflows page;

    public CapitalOutflowsHandler(CapitalOutflows page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only UPDATE_CTRL_DATA carrying a CtrlDataReply reaches the page. A null or differently
        // typed obj fails the instanceof check and is dropped, as is any other message.
        if (msg.what == CapitalOutflows.UPDATE_CTRL_DATA && msg.obj instanceof CtrlDataReply) {
            page.updateFoundsMoney((CtrlDataReply) msg.obj);
        }
    }
}
