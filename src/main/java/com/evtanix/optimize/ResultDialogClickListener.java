/*
 * Closes the dialog through the DialogInterface the callback receives, so the listener needs no
 * dialog reference of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** The OK of a trade page's result (code 0 a bad stock code, 2 a bad volume): closes it. */
public class ResultDialogClickListener implements DialogInterface.OnClickListener {

    private final Object page;
    private final int code;

    public ResultDialogClickListener(Object page, int code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
