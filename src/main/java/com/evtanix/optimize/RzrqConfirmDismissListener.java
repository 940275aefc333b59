/*
 * Runs on every dismissal of the confirmation, by either button or otherwise, and makes the page's
 * order button clickable again.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The confirmation closed: the order button, blocked while the order was checked, takes taps again. */
public class RzrqConfirmDismissListener implements DialogInterface.OnDismissListener {
    private final RzrqTransaction page;

    public RzrqConfirmDismissListener(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RzrqTransaction.getBtnBuy(page).setClickable(true);
    }
}
