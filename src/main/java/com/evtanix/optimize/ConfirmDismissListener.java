/*
 * A dismiss listener that holds the page but runs nothing when the dialog goes away.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** The buy/sell page's order confirmation is gone (its buttons did their work). */
public class ConfirmDismissListener implements DialogInterface.OnDismissListener {

    private final Object page;

    public ConfirmDismissListener(Object page) {
        this.page = page;
    }

    /**
     * Dismissal sends no request and changes no page state.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
