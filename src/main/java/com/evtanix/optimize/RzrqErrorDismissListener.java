/*
 * Runs on any dismissal of the error dialog, so the order button is re-enabled whichever way the
 * dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The input error closed: the order button takes taps again. */
public class RzrqErrorDismissListener implements DialogInterface.OnDismissListener {
    private final RzrqTransaction page;

    public RzrqErrorDismissListener(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RzrqTransaction.getBtnBuy(page).setClickable(true);
    }
}
