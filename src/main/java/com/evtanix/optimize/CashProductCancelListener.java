/*
 * onClick dismisses the dialog interface the framework passes in, whatever button index it
 * reports, so one instance can serve any button.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** A button of the register page's dialog that only closes it. */
public class CashProductCancelListener implements DialogInterface.OnClickListener {
    public CashProductCancelListener(JhlcCashProductRegister page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
