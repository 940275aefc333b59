/*
 * Builds a new alert each time it runs, using the page's context. Because it shows a dialog, it
 * has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.jhlc.JhlcCashProductObligate;

/** A notice of the cash products' reserve (a refused field, the server's refusal); with refresh, 确定 asks the page's data again. */
public class AlertRunnable implements Runnable {
    private final JhlcCashProductObligate page;
    private final String message;
    private final boolean refresh;

    public AlertRunnable(JhlcCashProductObligate page, String message, boolean refresh) {
        this.page = page;
        this.message = message;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext()).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // The refresh flag is fixed when the runnable is built, so a given instance
                    // either always asks for the page's data again or never does.
                    if (refresh) {
                        page.request();
                    }
                }).create().show();
    }
}
