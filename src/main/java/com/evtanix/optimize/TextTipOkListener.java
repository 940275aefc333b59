/*
 * A click listener bound to one dialog: a tap dismisses that dialog and does nothing more.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 确定 on a page's text answer: the dialog closes. */
public class TextTipOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public TextTipOkListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
