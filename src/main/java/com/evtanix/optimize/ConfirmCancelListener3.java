/*
 * Keeps only the dialog; a click dismisses it without sending anything or touching the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 取消 on the batch extension's confirmation: nothing goes out. */
public class ConfirmCancelListener3 implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmCancelListener3(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
