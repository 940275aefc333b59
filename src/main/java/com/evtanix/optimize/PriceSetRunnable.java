/*
 * On the UI thread, reads the page's market stratification, puts it in the transfer-mode text and
 * passes it to invokeSetSbValue.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The stock's transfer mode arrived: the page shows it and offers that mode's transfer types. */
public class PriceSetRunnable implements Runnable {
    private final TransactionZxqygzStock page;

    public PriceSetRunnable(TransactionZxqygzStock page) {
        this.page = page;
    }

    @Override
    public void run() {
        String mode = TransactionZxqygzStock.accessMarketStratification(page);
        // Both steps are skipped while the mode has not arrived or the text view is not built, so
        // types are never offered without the shown mode.
        if (mode != null && TransactionZxqygzStock.accessTransferModeText(page) != null) {
            TransactionZxqygzStock.accessTransferModeText(page).setText(mode);
            TransactionZxqygzStock.invokeSetSbValue(page, mode);
        }
    }
}
