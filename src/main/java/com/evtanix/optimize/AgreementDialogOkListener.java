/*
 * Only dismisses the dialog. The dismissal is what fires the dialog's dismiss listener, which
 * carries out any follow-up such as going back to the first page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** OK of the HK permission agreement's result: closes it (its dismiss listener goes on). */
public class AgreementDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public AgreementDialogOkListener(View page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
