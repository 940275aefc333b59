package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Asks the transfer page's holdings again. */
public class RefreshRunnable implements Runnable {
    private final TransactionZxqygzStock page;

    public RefreshRunnable(TransactionZxqygzStock page) {
        this.page = page;
    }

    @Override
    public void run() {
        TransactionZxqygzStock.invokeRefreshLists(page);
    }
}
