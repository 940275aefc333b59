/*
 * Holds the page and one TextDataReply. When run, it reads the reply's id and shows either the
 * page's confirm dialog or its message dialog with the reply's content.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/**
 * The lend page's answer to its request, on the main thread: 3016 asks to confirm the lend, 3004 says it
 * was placed (its notice, when closed, reads the page's data again), anything else is a notice.
 */
public class ReplyRunnable implements Runnable {
    private final GuoZhaiJiaoYiPage page;
    private final TextDataReply reply;

    public ReplyRunnable(GuoZhaiJiaoYiPage page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        int id = reply.getId();
        if (id == 3016) {
            // A confirm gets no caption, and its mode is 0.
            page.showConfirmDialog(null, reply.getContent(), 0);
        } else {
            // The last argument is 1 only for 3004, whose notice reads the data again when closed.
            // Every other id passes 0 along with the caption.
            page.showMessageDialog(null, reply.getContent(), reply.getCaption(), id == 3004 ? 1 : 0);
        }
    }
}
