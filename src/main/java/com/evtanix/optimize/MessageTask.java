/*
 * Runnable that carries one server reply to the thread it is posted on and hands it to the list
 * page, which does all the handling.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** Posted by a collective wealth list page (JhlcProductCheDan) with the server's text: the page shows it (and asks again after a change). */
public class MessageTask implements Runnable {
    private final JhlcProductCheDan page;
    private final DataMessage data;

    public MessageTask(JhlcProductCheDan page, DataMessage data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        // The page's handleTextReply decides both what is shown and whether to ask again.
        page.handleTextReply(data);
    }
}
