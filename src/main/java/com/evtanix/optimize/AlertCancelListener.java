/*
 * Dismisses the check notice only. Unlike AlertOkListener2, it moves the focus to no field and
 * leaves the order page as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** 取消 of the reserved order page's check notice: it closes. */
public class AlertCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public AlertCancelListener(OrderTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
