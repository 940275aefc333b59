/*
 * Closes the batch extension's message. When built with closePage, it also asks RequestManager for
 * one step back.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 确定 on the batch extension page's message: it closes, and after a done extension the page goes back. */
public class DialogOkListener3 implements View.OnClickListener {
    private final Dialog dialog;
    private final boolean closePage;

    /**
     * The page is not kept; only the dialog and the flag are used.
     */
    public DialogOkListener3(Object page, Dialog dialog, boolean closePage) {
        this.dialog = dialog;
        this.closePage = closePage;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (closePage) {
            // BackEvent(1) runs through executeAction after the dismiss, so the message is closed
            // before the page leaves.
            RequestManager.executeAction(new BackEvent(1));
        }
    }
}
