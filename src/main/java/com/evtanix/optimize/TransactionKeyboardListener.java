/*
 * On the keyboard's confirm key, moves the focus from the price box to the volume box, and takes
 * the focus off any other input.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** The options trade page's keyboard: its confirm key on the price goes on to the volume, on the volume it closes. */
public class TransactionKeyboardListener implements KeyboardActionListener {
    private final StockOptionTransaction page;

    public TransactionKeyboardListener(StockOptionTransaction page) {
        this.page = page;
    }

    @Override
    public void onConfirm(View input) {
        if (input == StockOptionTransaction.getPriceEdit(page)) {
            StockOptionTransaction.getVolumeEdit(page).requestFocus();
        } else if (input != null) {
            // A null input is ignored.
            input.clearFocus();
        }
    }
}
