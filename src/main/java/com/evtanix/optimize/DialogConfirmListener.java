/*
 * Click listener bound to one dialog: any tap dismisses that dialog and does nothing else.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** OK on the debt query page's notice: closes it. */
public class DialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogConfirmListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
