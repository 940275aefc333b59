/*
 * Refresh task for several pages. Each constructor sets one target, and run serves the first
 * non-null one. fees shows the reply text and then asks again; record and reserve just request;
 * fundInfo redraws its list; the transfer page refreshes its lists.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcCashProductObligate;
import com.evtanix.android.weituo.component.kfsjj.KFSJJjjxxcx;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Asks the transfer page's holdings again; for the fund info list, redraws the list; a margin record page asks its list. */
public class RefreshRunnable implements Runnable {
    private final TransactionZxqygzStock page;
    private KFSJJjjxxcx fundInfo;
    private JhlcCashProductObligate reserve;
    private com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord record;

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

    /**
     * Declared apart from the other targets, but checked first in run.
     */
    private com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy fees;

    /** The lending fees (归还融券费用) after a text reply: shows it and asks the fees again. */
    public RefreshRunnable(com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy fees) {
        this.page = null;
        this.fees = fees;
    }

    /** A margin record page set to another list by its parameter: asks that list. */
    public RefreshRunnable(com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord record) {
        this.page = null;
        this.record = record;
    }

    @Override
    public void run() {
        // Only one target is set per constructor, so this order only decides which field is tested
        // first. page is the fallback, and it is non-null only when its own constructor was used.
        if (fees != null) {
            fees.showMsgDialog(1, com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy.getReplyText(fees));
            fees.request();
            return;
        }
        if (record != null) {
            record._request();
            return;
        }
        if (reserve != null) {
            reserve.request();
            return;
        }
        if (fundInfo != null) {
            // The list is redrawn on this thread, not posted again.
            new RefreshListTask(fundInfo).run();
            return;
        }
        TransactionZxqygzStock.invokeRefreshLists(page);
    }
}
