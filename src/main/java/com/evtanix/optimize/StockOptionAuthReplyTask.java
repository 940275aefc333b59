/*
 * Runnable, built with one server reply, that shows the reply's text in the page's notice dialog
 * when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** Any other answer of the server (a refusal) shows in a notice; the page stays on its step. */
public class StockOptionAuthReplyTask implements Runnable {
    private final StockOptionAuthToSimulation page;
    private final DataMessage message;

    public StockOptionAuthReplyTask(StockOptionAuthToSimulation page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        // The cast requires the message to be a TextDataReply; any other DataMessage type throws
        // ClassCastException here.
        page.showDialog(((TextDataReply) message).getContent());
    }
}
