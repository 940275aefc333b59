/*
 * Reads the page's stored response text through the static accessor when the task runs, so the
 * dialog shows whatever was stored at that moment.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The server's text in place of the margin targets' rows, shown in a dialog. */
public class ResponseTextRunnable implements Runnable {
    private final RzrqFinancingMark page;

    public ResponseTextRunnable(RzrqFinancingMark page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(0, RzrqFinancingMark.getResponseText(page));
    }
}
