/*
 * Runnable that shows the reserve reply in an alert titled 提示, with one 确定 button; it is meant to
 * be posted to the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.jhlc.JhlcCashProductObligate;

/** The server's answer to the cash products' reserve, shown in a dialog. */
public class MessageRunnable implements Runnable {
    private final JhlcCashProductObligate page;
    private final String message;

    public MessageRunnable(JhlcCashProductObligate page, String message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        // A null listener on the positive button still closes the dialog, because AlertDialog
        // buttons dismiss on their own; the page's context must still be valid when this runs.
        new AlertDialog.Builder(page.getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", null).create().show();
    }
}
