/*
 * Wraps one reply in a Runnable so it can be posted to a handler or view. run passes the stored
 * reply unchanged to showMessageDialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.CapitalOutflows;

/** Shows a text reply of the capital page as its message dialog. */
public class CapitalOutflowsReplyTask implements Runnable {
    private final CapitalOutflows page;
    private final TextDataReply reply;

    public CapitalOutflowsReplyTask(CapitalOutflows page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        page.showMessageDialog(reply);
    }
}
