/*
 * Closes the dialog, then resubmits to the page's function id with a single control, 36800 set to
 * 1. It uses type code 0 and the page's instance handle, all read through static accessors.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** 确定 when the server asks to confirm a register (3016): sends the confirmation (36800 = 1) the same way. */
public class CashProductConfirmListener implements DialogInterface.OnClickListener {
    private final JhlcCashProductRegister page;

    public CashProductConfirmListener(JhlcCashProductRegister page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This body separates lines with \r\n, whereas CancelConfirmListener's body uses \n.
        RequestManager.submitRequest(JhlcCashProductRegister.accessFunctionId(page),
                JhlcCashProductRegister.accessTypeCode(page, 0), JhlcCashProductRegister.accessInstanceHandle(page),
                "ctrlcount=1\r\nctrlid_0=36800\r\nctrlvalue_0=1");
    }
}
