/*
 * A posted task whose only work is to ask the financing-buy page to update its market-order
 * selection; all the choosing happens in updateShiJiaSelection.
 */
package com.evtanix.optimize;

/** The special financing buy's market-order kind (RzrqZxFinancingBuy): the market's first kind is taken and shown. */
public class ShiJiaRunnable implements Runnable {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;

    public ShiJiaRunnable(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.updateShiJiaSelection();
    }
}
