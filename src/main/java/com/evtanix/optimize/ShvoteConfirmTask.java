/*
 * Shows a two-button dialog whose title and message come from the caller. Only the positive button
 * sends the prebuilt request text through the page; the negative button just closes the dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** Asks to confirm the vote password service; 确定 sends it (22316 with the form's fields). */
public class ShvoteConfirmTask implements Runnable {
    private final ShvotePasswordManager page;
    private final String title;
    private final String message;
    private final String request;

    public ShvoteConfirmTask(ShvotePasswordManager page, String title, String message, String request) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.request = request;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The dialog is dismissed before request0 runs, so it is already off screen
                    // when the stored request string goes out unchanged.
                    dialog.dismiss();
                    page.request0(22316, request);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }
}
