/*
 * Cancel handler for the amount dialog: it dismisses the dialog when one was given and leaves the
 * row's amount, checked state and totals as they were.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final AmountInputClickListener inputListener;
    public final Dialog dialog;

    public CancelClickListener(AmountInputClickListener amountInputClickListener, Dialog inputDialog) {
        this.inputListener = amountInputClickListener;
        this.dialog = inputDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
