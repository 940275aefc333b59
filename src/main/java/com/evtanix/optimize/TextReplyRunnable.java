package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/** Posted by the targets page (MicroLoanBiaoDi) with a server message: shows it. */
public class TextReplyRunnable implements Runnable {
    private final MicroLoanBiaoDi page;
    private final TextDataReply reply;

    public TextReplyRunnable(MicroLoanBiaoDi page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        page.showRetMsgDialog(reply.getContent(), reply.getId());
    }
}
