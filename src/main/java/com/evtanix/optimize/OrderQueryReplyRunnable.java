/*
 * Shows a tip dialog whose message is the page's response text, with a fixed title and OK label.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yywt.OrderQuery;

/** Posted by the reserved-order query with the server's text reply: shows it. */
public class OrderQueryReplyRunnable implements Runnable {
    private final OrderQuery page;

    public OrderQueryReplyRunnable(OrderQuery page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The text is read from the page when this runs, not when it was posted.
        DialogFactory.createTipDialog(page.getContext(), "提示", OrderQuery.getResponseText(page), "确定").show();
    }
}
