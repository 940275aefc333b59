/*
 * Closes the margin record page's message on 确定. Only the dialog is kept, not the record page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** 确定 on a margin record page's message: closed. */
public class DismissDialogClick implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogClick(RzrqWeituoRecord record, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
