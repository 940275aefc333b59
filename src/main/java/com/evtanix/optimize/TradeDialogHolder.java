/*
 * dismiss() closes the dialog only if one is held and showing, then always drops the reference, so
 * a second call does nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;

/** A dialog the reserved order page keeps open; dismiss() closes it. */
public class TradeDialogHolder {
    private Dialog dialog;

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
