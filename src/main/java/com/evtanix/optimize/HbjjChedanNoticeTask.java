/*
 * A Runnable that hands the reply's text to the page's return-message dialog once it runs on the
 * page's thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

/** Posted by the money-market fund cancel (HbjjWtChedan) with the system's answer to a cancel: shows its text. */
public class HbjjChedanNoticeTask implements Runnable {
    private final HbjjWtChedan page;
    private final TextDataReply reply;

    public HbjjChedanNoticeTask(HbjjWtChedan page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        // Only the reply's content is passed on; the dialog itself and what its OK does are up to
        // showRetMsgDialog.
        page.showRetMsgDialog(reply.getContent());
    }
}
