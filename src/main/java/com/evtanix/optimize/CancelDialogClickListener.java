/*
 * Stores the tender-offer page and its dialog, but a click only dismisses the dialog. No request
 * goes out, and the page's inputs stay as they were.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yysg.Yysgpage;

/** The cancel button of the tender-offer page's confirm dialog: closes it; nothing is declared. */
public class CancelDialogClickListener implements View.OnClickListener {
    private final Yysgpage page;
    private final Dialog dialog;

    public CancelDialogClickListener(Yysgpage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
