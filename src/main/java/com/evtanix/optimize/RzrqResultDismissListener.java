/*
 * When the result dialog closes, however it closes, the page's buy button is made clickable again
 * and the view from getWdmmView requests fresh data.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The answer closed: the order button takes taps again and the quote runs again. */
public class RzrqResultDismissListener implements DialogInterface.OnDismissListener {
    private final RzrqTransaction page;

    public RzrqResultDismissListener(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The button is restored here, on dismissal, so every way of closing the dialog restores
        // it.
        RzrqTransaction.getBtnBuy(page).setClickable(true);
        RzrqTransaction.getWdmmView(page).request();
    }
}
