/*
 * Called on every dismissal, whether by button, back key or code, so each way out leads to
 * page.clear(true).
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order's result closed: the form is cleared for the next order. */
public class ResultDismissListener3 implements DialogInterface.OnDismissListener {
    private final OrderTransaction page;

    public ResultDismissListener3(OrderTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.clear(true);
    }
}
