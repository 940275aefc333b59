/*
 * When run, reads the page's notice text through its static accessor and shows it with the page's
 * showMsgDialog, passing 0 as the first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;

/** Shows the server's text reply to the debt query page as a notice. */
public class TextUpdateTask implements Runnable {
    private final RzrqDebtQueryPage page;

    public TextUpdateTask(RzrqDebtQueryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showMsgDialog(0, RzrqDebtQueryPage.getNoticeText(page));
    }
}
