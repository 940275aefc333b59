/*
 * Works as both a dialog-button listener and a view-click listener. The dialog callback dismisses
 * the dialog it is handed, and the view callback dismisses the dialog given at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** 否 / 取消 on a log-out question (the margin first page's, the first page's navigation bar's): closes it. */
public class LogoutCancelListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private Dialog dialog;

    /**
     * A listener built this way stores no dialog, so it is for DialogInterface buttons only,
     * because the view callback needs the stored dialog.
     */
    public LogoutCancelListener(Object page) {
    }

    public LogoutCancelListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
