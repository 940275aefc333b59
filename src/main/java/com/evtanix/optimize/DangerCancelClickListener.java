/*
 * Handles the cancel button of the structured-fund risk warning. It closes the dialog and makes
 * the order button clickable again so another order can be tried. No order request is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** 取消 of the structured-fund panel's risk warning: nothing is placed, and the order button takes taps again. */
public class DangerCancelClickListener implements View.OnClickListener {
    private final FjjjTransaction page;
    private final Dialog dialog;

    public DangerCancelClickListener(FjjjTransaction page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.transactionButton.setClickable(true);
    }
}
