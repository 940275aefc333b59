/*
 * Closes the risk notice. For the transfer page it then sends the order through
 * ConfirmOkListener.sendOrder, the same send a confirmed order takes. When built for the
 * reserved-order page, the page is null and the tap only closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** 继续 on the transfer page's risk notice: the order goes on as confirmed. */
public class DangerOkListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final Dialog dialog;

    /** The reserved order page's risk notice: it closes (the order it is about was confirmed already). */
    public DangerOkListener(com.evtanix.android.weituo.component.yywt.OrderTransaction page, Dialog dialog) {
        this((TransactionZxqygzStock) null, dialog);
    }

    /**
     * The page given here is the one whose order is sent on continue.
     */
    public DangerOkListener(TransactionZxqygzStock page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (page != null) {
            ConfirmOkListener.sendOrder(page);
        }
    }
}
