/*
 * Asks the server for the reserved order page's terms and writes the trading day found there into
 * the page's order-date view. The constructor registers the task with the page so that replies are
 * routed back to receive.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/**
 * The reserved order page's terms (2604/22447, a page id chosen beside the reserved orders'): a text of
 * "key$1#value" entries separated by ";" that the page keeps in its configuration; "orderdate" is the trading day
 * the orders wait for, which the page shows.
 */
public class TradeRequestTask extends NetworkClient {
    private final OrderTransaction page;

    public TradeRequestTask(OrderTransaction page, String text) {
        this.page = page;
        page.addNetWorkClientTask(this);
    }

    @Override
    public void request() {
        RequestManager.sendRequest(2604, 22447, getInstanceId(), "");
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TextDataReply && ((TextDataReply) message).getContent() != null) {
            // Each ";" entry is checked for the exact "orderdate$1#" prefix. For example,
            // "a$1#x;orderdate$1#D" sets the view to "D". If several entries match, the last one
            // wins.
            for (String entry : ((TextDataReply) message).getContent().split(";")) {
                if (entry.startsWith("orderdate$1#")) {
                    page.orderDateView.setText(entry.substring("orderdate$1#".length()));
                }
            }
        }
        // The superclass still gets every reply, including non-text replies and text replies with
        // null content.
        super.receive(message);
    }
}
