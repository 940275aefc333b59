/*
 * Builds a dialog with the fixed title 提示, the message and the button_ok label, then shows it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Posted by the loan page (MicroLoanNew) with the server's message on a quantity check: shows it
 * in a one-button dialog.
 */
public class ShowMessageRunnable implements Runnable {
    private final MicroLoanNew page;
    private final String message;

    public ShowMessageRunnable(MicroLoanNew page, String message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.createDialog(page.getContext(), "提示", message,
                page.getResources().getString(R.string.button_ok));
        // The OK button is found by id in the dialog and given an OkDialogListener holding the
        // page and this dialog; what a tap does is left to that listener.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OkDialogListener(page, dialog));
        dialog.show();
    }
}
