package com.evtanix.optimize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** The OK of a page's notice: closes it (an AlertDialog's button, or the ok_btn of a DialogFactory dialog). */
public class AlertOkListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final Dialog dialog;

    public AlertOkListener(View page) {
        this.dialog = null;
    }

    public AlertOkListener(View page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
