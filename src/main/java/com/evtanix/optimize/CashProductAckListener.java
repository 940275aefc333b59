/*
 * Closes the dialog first, then calls the page's request so the list is fetched again. It does
 * this for every button index, because which is not read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** 确定 on the server's answer to a register: closes it and asks the page's list again. */
public class CashProductAckListener implements DialogInterface.OnClickListener {
    private final JhlcCashProductRegister page;

    public CashProductAckListener(JhlcCashProductRegister page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.request();
    }
}
