/*
 * Closes the dialog it was built with when its button is clicked; nothing else on the page is
 * touched.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** OK of the HK vote declaration page's notice (HKtpsbAll): closes it. */
public class MessageDialogOkListener implements View.OnClickListener {
    /**
     * The one dialog this listener closes, fixed at construction.
     */
    private final Dialog dialog;

    public MessageDialogOkListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
