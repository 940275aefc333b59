/*
 * Holds the dialog only so it can be closed when its owner is released.
 */
package com.evtanix.optimize;

import android.app.Dialog;

/** The options trade page's order-type choice (its price rules) while it shows; released with the page, it closes. */
public class RuleHandler {
    private final Dialog dialog;

    public RuleHandler(Dialog dialog) {
        this.dialog = dialog;
    }

    public void release() {
        // Releasing when the dialog is already closed does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
