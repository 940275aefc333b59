/*
 * Hands the page's accessXyzrItems list, with index 0, to a ShowSpinnerRunnable. It calls run on
 * it directly, so both steps happen in one call on whichever thread runs this task.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Puts the page's default transfer types (buy or sell) on its drop-down, the first chosen. */
public class ShowSpinnerAtRunnable implements Runnable {
    private final TransactionZxqygzStock page;
    private final View anchor;

    public ShowSpinnerAtRunnable(TransactionZxqygzStock page, View anchor) {
        this.page = page;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        new ShowSpinnerRunnable(page, TransactionZxqygzStock.accessXyzrItems(page), anchor, 0).run();
    }
}
