/*
 * Closes the message dialog it was built with and does nothing else, so the agreement page beneath
 * stays as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** OK of a message on the HK permission agreement page: closes it; the page stays. */
public class AgreementMsgDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public AgreementMsgDialogOkListener(View page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
