/*
 * Runnable that puts the legacy batch subscription page into its empty state. It reaches the three
 * views through XinguShengouPL's static accessors.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** The legacy batch subscription has no new share today: the notice shows, the list and 申购 do not. */
public class NoStockRunnable implements Runnable {
    private final XinguShengouPL page;

    public NoStockRunnable(XinguShengouPL page) {
        this.page = page;
    }

    @Override
    public void run() {
        XinguShengouPL.getNoNewStockText(page).setVisibility(View.VISIBLE);
        XinguShengouPL.getStockList(page).setVisibility(View.GONE);
        // The button is disabled rather than hidden, so it stays on screen but ignores taps.
        XinguShengouPL.getSubscribeButton(page).setEnabled(false);
    }
}
