/*
 * Closes the risk notice dialog. For the transfer page it also re-enables the submit button so the
 * user can submit again. The reserved-order constructor stores no page, so for that page only the
 * dialog closes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** 取消 on the transfer page's risk notice: no order, the order button takes taps again. */
public class DangerCancelListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final Dialog dialog;

    /** The reserved order page's risk notice: it closes (the order it is about was confirmed already). */
    public DangerCancelListener(com.evtanix.android.weituo.component.yywt.OrderTransaction page, Dialog dialog) {
        this((TransactionZxqygzStock) null, dialog);
    }

    public DangerCancelListener(TransactionZxqygzStock page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null page marks the reserved-order case.
        if (page != null) {
            TransactionZxqygzStock.accessSubmitButton(page).setClickable(true);
        }
    }
}
