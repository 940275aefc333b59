package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * OK of the loan confirmation (MicroLoanNew): closes the dialog and submits the loan.
 */
public class ConfirmOkListener implements View.OnClickListener {
    private final MicroLoanNew loanPage;
    private final Dialog dialog;

    public ConfirmOkListener(MicroLoanNew page, Dialog dialog) {
        this.loanPage = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        MicroLoanNew.accessSubmitLoan(loanPage);
    }
}
