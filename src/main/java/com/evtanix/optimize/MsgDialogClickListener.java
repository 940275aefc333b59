/*
 * Click handler for the tender-offer notice that closes it and, for a completed declaration,
 * resets the page's inputs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yysg.Yysgpage;

/**
 * The button of the tender-offer page's notice: closes it; after a done declaration (isLockPage)
 * the page's inputs, the code among them, are cleared for the next one.
 */
public class MsgDialogClickListener implements View.OnClickListener {
    private final Yysgpage page;
    private final Dialog dialog;
    /**
     * Fixed at construction, so a listener always either clears or leaves the page.
     */
    private final boolean isLockPage;

    public MsgDialogClickListener(Yysgpage page, Dialog dialog, boolean isLockPage) {
        this.page = page;
        this.dialog = dialog;
        this.isLockPage = isLockPage;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (isLockPage) {
            // Clearing happens after the dismissal, with true passed so that the code input is
            // included.
            Yysgpage.clearPageInputs(page, true);
        }
    }
}
