package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductObligate;
import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Asks the transfer page's holdings again; for the fund info list, redraws the list. */
public class RefreshRunnable implements Runnable {
    private final TransactionZxqygzStock page;
    private KFSJJjjxxcx fundInfo;
    private JhlcCashProductObligate reserve;

    public RefreshRunnable(TransactionZxqygzStock page) {
        this.page = page;
    }

    public RefreshRunnable(KFSJJjjxxcx fundInfo) {
        this.page = null;
        this.fundInfo = fundInfo;
    }

    /** The cash products' reserve after an accepted reserve: asks its data again. */
    public RefreshRunnable(JhlcCashProductObligate reserve) {
        this.page = null;
        this.reserve = reserve;
    }

    @Override
    public void run() {
        if (reserve != null) {
            reserve.request();
            return;
        }
        if (fundInfo != null) {
            new RefreshListTask(fundInfo).run();
            return;
        }
        TransactionZxqygzStock.invokeRefreshLists(page);
    }
}
