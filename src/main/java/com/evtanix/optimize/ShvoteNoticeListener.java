/*
 * Dialog button handler: it dismisses the dialog, then resets the page's inputs through
 * clearInput.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/** 确定 on the server's answer to a password service: the form is cleared for the next one. */
public class ShvoteNoticeListener implements DialogInterface.OnClickListener {
    private final ShvotePasswordManager page;

    public ShvoteNoticeListener(ShvotePasswordManager page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so the form is reset with the notice already gone.
        dialog.dismiss();
        ShvotePasswordManager.clearInput(page);
    }
}
