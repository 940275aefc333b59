/*
 * Stores a list as the page's current spinner items, then writes one entry into the anchor's
 * spinner_view label.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Puts a transfer-type list on the transfer page's drop-down with the given entry chosen. */
public class ShowSpinnerRunnable implements Runnable {
    private final TransactionZxqygzStock page;
    private final String[] items;
    private final View anchor;
    private final int index;

    public ShowSpinnerRunnable(TransactionZxqygzStock page, String[] items, View anchor, int index) {
        this.page = page;
        this.items = items;
        this.anchor = anchor;
        this.index = index;
    }

    @Override
    public void run() {
        // The items are stored even when empty, so the page's list is always replaced before the
        // label check.
        TransactionZxqygzStock.assignCurrentSpinnerItems(page, items);
        // An empty list leaves the label unchanged. Otherwise the index is capped at the last
        // entry: index 5 with 3 items shows items[2].
        if (items.length > 0) {
            ((TextView) anchor.findViewById(R.id.spinner_view)).setText(items[Math.min(index, items.length - 1)]);
        }
    }
}
