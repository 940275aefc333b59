package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;
import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/** Posted by the targets page (MicroLoanBiaoDi) or a collective wealth query (JhlcProductQuery) with a server message: shows it. */
public class TextReplyRunnable implements Runnable {
    private final MicroLoanBiaoDi page;
    private final JhlcProductQuery query;
    private final DataMessage reply;

    public TextReplyRunnable(MicroLoanBiaoDi page, TextDataReply reply) {
        this.page = page;
        this.query = null;
        this.reply = reply;
    }

    public TextReplyRunnable(JhlcProductQuery query, DataMessage reply) {
        this.page = null;
        this.query = query;
        this.reply = reply;
    }

    @Override
    public void run() {
        if (query != null) {
            JhlcProductQuery.showResultDialogFor(query, reply);
            return;
        }
        page.showRetMsgDialog(((TextDataReply) reply).getContent(), ((TextDataReply) reply).getId());
    }
}
