/*
 * Keeps only the dialog; a click dismisses it and touches nothing on the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 取消 on the extension confirmation: closes it. */
public class ConfirmCancelListener2 implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmCancelListener2(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
