/*
 * Dismisses the warning dialog and nothing more. Unlike the structured-fund case of
 * AlertOkClickListener, it never calls submitTransaction, so no order is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** 取消 of the structured-fund panel's price warning: closed, and nothing is sent. */
public class AlertCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public AlertCancelClickListener(FjjjTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
