/*
 * Holds a text reply and, when run, passes the reply's content to the page's showAlter. Running it
 * on the UI thread is left to whoever posts it.
 */
package com.evtanix.android.weituo.component.microloan;

import com.evtanix.optimize.TextDataReply;

/**
 * Posted by the extension page (WeituoMicroloanYqsq) with a text reply: shows the server's message.
 */
public class PostResultRunnable implements Runnable {
    private final WeituoMicroloanYqsq page;
    private final TextDataReply reply;

    public PostResultRunnable(WeituoMicroloanYqsq page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        page.showAlter(reply.getContent());
    }
}
