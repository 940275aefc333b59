/*
 * Holds the batch collateral page so a confirm step can send its order with one call: send passes
 * that page to DbpplTransaction's static invokeReportOrderStats.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/** Sends the batch collateral order once confirmed (DbpplTransaction): the split shares, 2604/22306. */
public class OrderController {
    private final DbpplTransaction page;

    public OrderController(DbpplTransaction page) {
        this.page = page;
    }

    public void send() {
        DbpplTransaction.invokeReportOrderStats(page);
    }
}
