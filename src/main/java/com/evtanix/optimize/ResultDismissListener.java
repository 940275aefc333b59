/*
 * The dismiss callback has an empty body, so the page stays exactly as it was when the dialog
 * closed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** A trade page's result is gone; the form keeps what was typed. */
public class ResultDismissListener implements DialogInterface.OnDismissListener {

    private final Object page;

    public ResultDismissListener(Object page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
