package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** The cancel button of a page's confirm dialog: closes it, nothing is sent. */
public class ConfirmCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmCancelListener(View page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
