/*
 * Closes the loan-amount input dialog when its cancel button is pressed. The row text and the
 * stored amounts stay as they were, so cancelling never changes loanAmounts or the checkbox.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;

public class LoanAmountCancelListener implements View.OnClickListener {
    public final LoanAmountDialogListener dialogListener;
    public final Dialog dialog;

    public LoanAmountCancelListener(LoanAmountDialogListener dialogListener, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
