/*
 * A main-looper handler whose meaning of msg.what depends on the constructor. With a fund panel,
 * only 1 is acted on, and its message goes to the panel. Otherwise 1 and 0 go to the HK first
 * page's static forwarders.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRgSgShLayout;
import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * The HK first page's handler on the main thread: what 1 shows the trading status and remaining
 * quotas of a ctrl reply, what 0 handles the page's text reply. On the structured-fund purchase/redemption panel
 * (FjjjRgSgShLayout), what 1 hands the fund's ctrls or a text to the panel.
 */
public class TradeHandler extends Handler {
    private final HKStockFirstPage page;
    private FjjjRgSgShLayout fundPanel;

    public TradeHandler(HKStockFirstPage page) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
        super(Looper.getMainLooper());
        this.page = page;
    }

    public TradeHandler(FjjjRgSgShLayout fundPanel) {
        // Chains to the page constructor with null, so in panel mode page is null and fundPanel
        // alone picks the branch.
        this((HKStockFirstPage) null);
        this.fundPanel = fundPanel;
    }

    @Override
    public void handleMessage(Message msg) {
        // Panel mode returns here for every what, so the page branch below never runs with a null
        // page.
        if (fundPanel != null) {
            if (msg.what == 1) {
                FjjjRgSgShLayout.dispatchResult(fundPanel, (DataMessage) msg.obj);
            }
            return;
        }
        if (msg.what == 1) {
            // msg.obj must be a CtrlDataReply for 1 and a TextDataReply for 0, or the cast throws.
            HKStockFirstPage.forwardTradeInfo(page, (CtrlDataReply) msg.obj);
        } else if (msg.what == 0) {
            HKStockFirstPage.forwardInitResult(page, (TextDataReply) msg.obj);
        }
    }
}
