/*
 * Runs on every dismissal of the result dialog, whether by its OK button or any other way of
 * closing, so the return to the first page happens however the dialog closes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import android.view.View;

/**
 * The HK permission agreement's result closed: with backToFirstPage the permission first page
 * (3333) comes back, showing the state anew.
 */
public class AgreementDialogDismissListener implements DialogInterface.OnDismissListener {
    private final boolean backToFirstPage;

    public AgreementDialogDismissListener(View page, boolean backToFirstPage) {
        this.backToFirstPage = backToFirstPage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Without the flag the dialog just closes and the current page stays.
        if (backToFirstPage) {
            RequestManager.executeRequest(new FrameRequest(0, 3333));
        }
    }
}
