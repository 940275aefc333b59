/*
 * Closes the exit dialog on a tap and does nothing else. Only the dialog is kept, so the page is
 * left as it is.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

/** 取消 of a Huafu menu page's exit question: stays. */
public class ExitDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public ExitDialogCancelListener(ListParentPage page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
