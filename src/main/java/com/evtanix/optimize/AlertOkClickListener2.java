/*
 * Dismisses the dialog that calls it and nothing more; the page given to the constructor is not
 * stored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** 确定 on the collateral securities query's message: the message closes. */
public class AlertOkClickListener2 implements DialogInterface.OnClickListener {
    public AlertOkClickListener2(Object page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
