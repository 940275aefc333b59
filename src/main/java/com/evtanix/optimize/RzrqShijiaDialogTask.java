/*
 * A Runnable that builds a single-choice dialog. It uses the market-1 names when the page's market
 * id is "1" and the market-0 names otherwise, checks the current type index, and sends taps to the
 * page's selector.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** Shows the market-order types of the stock's market, the one chosen now checked; the page's selector takes the choice. */
public class RzrqShijiaDialogTask implements Runnable {
    private final RzrqTransaction page;

    public RzrqShijiaDialogTask(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        String[] names = "1".equals(RzrqTransaction.getMarketId(page)) ? RzrqTransaction.getMarket1Names(page)
                : RzrqTransaction.getMarket0Names(page);
        // When the chosen market has no names, no dialog is shown.
        if (names == null) {
            return;
        }
        new AlertDialog.Builder(page.getContext())
                .setSingleChoiceItems(names, RzrqTransaction.getShijiaTypeIndex(page), RzrqTransaction.getShijiaSelector(page))
                .show();
    }
}
