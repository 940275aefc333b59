package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Asks the transfer page's holdings again; for the fund info list, redraws the list. */
public class RefreshRunnable implements Runnable {
    private final TransactionZxqygzStock page;
    private KFSJJjjxxcx fundInfo;

    public RefreshRunnable(TransactionZxqygzStock page) {
        this.page = page;
    }

    public RefreshRunnable(KFSJJjjxxcx fundInfo) {
        this.page = null;
        this.fundInfo = fundInfo;
    }

    @Override
    public void run() {
        if (fundInfo != null) {
            new RefreshListTask(fundInfo).run();
            return;
        }
        TransactionZxqygzStock.invokeRefreshLists(page);
    }
}
