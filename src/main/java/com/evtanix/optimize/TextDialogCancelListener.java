/*
 * Click handler that only dismisses the given dialog; the page argument is not stored, and no
 * request is sent.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 取消 of the HK vote declaration's confirmation (HKtpsbAll): the declaration is not sent. */
public class TextDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public TextDialogCancelListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
