/*
 * Switches the batch subscription page from its empty notice to its list once data is in: the
 * notice is hidden, the list shown, and then the adapter is told to redraw.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** The legacy batch subscription's list came in: it shows (the notice of none hides). */
public class StockListLoadedRunnable implements Runnable {
    private final XinguShengouPL page;

    public StockListLoadedRunnable(XinguShengouPL page) {
        this.page = page;
    }

    @Override
    public void run() {
        XinguShengouPL.getNoNewStockText(page).setVisibility(View.GONE);
        XinguShengouPL.getStockList(page).setVisibility(View.VISIBLE);
        XinguShengouPL.getStockAdapter(page).notifyDataSetChanged();
    }
}
