/*
 * Click listener that dismisses its dialog if one was given; with a null dialog a click does
 * nothing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * OK of the loan page's message dialog (MicroLoanNew): closes it.
 */
public class OkDialogListener implements View.OnClickListener {
    private final MicroLoanNew page;
    private final Dialog dialog;

    public OkDialogListener(MicroLoanNew page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
