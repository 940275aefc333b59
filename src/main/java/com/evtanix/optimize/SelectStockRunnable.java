/*
 * A posted task that resets the options trade page's scroll to the top left corner.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** A holding picked on the options trade page: the page scrolls back up to the order form. */
public class SelectStockRunnable implements Runnable {
    private final StockOptionTransaction page;

    public SelectStockRunnable(StockOptionTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The page's outer view is looked up twice; when it is null nothing scrolls and the task
        // simply ends.
        if (StockOptionTransaction.getAllView(page) != null) {
            StockOptionTransaction.getAllView(page).scrollTo(0, 0);
        }
    }
}
