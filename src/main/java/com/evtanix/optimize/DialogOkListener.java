package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** The OK button of a page's one-button notice: closes the notice. */
public class DialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogOkListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
