/*
 * A main-thread task that builds a two-button dialog for an RzrqWeituoRecord page. Cancel only
 * closes it. OK closes it and sends the page's request buffer on frame 2604, with the given action
 * and the page's instance id. A null title or text is shown as empty.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** A margin record page's question (the cancel of a transfer, 1965): 确定 sends the page's request on 2604/action. */
public class TextDialogRunnable implements Runnable {
    private final RzrqWeituoRecord record;
    private final String title;
    private final String text;
    private final int action;

    public TextDialogRunnable(RzrqWeituoRecord record, String title, String text, int action) {
        this.record = record;
        this.title = title;
        this.text = text;
        this.action = action;
    }

    @Override
    public void run() {
        // The cancel and OK labels come from resources and are passed in that order.
        Dialog dialog = DialogFactory.createDialog(record.getContext(), title == null ? "" : title, text == null ? "" : text,
                record.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.button_cancel),
                record.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.button_ok));
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.ok_btn).setOnClickListener((View v) -> {
            dialog.dismiss();
            // The buffer is read when OK is tapped, not when the dialog is built, so later changes
            // to it are what gets sent.
            StringBuffer request = RzrqWeituoRecord.getRequestBuffer(record);
            // A null buffer sends an empty request string instead of failing.
            RequestManager.request(2604, action, RzrqWeituoRecord.getInstanceIdOf(record),
                    request == null ? "" : request.toString());
        });
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.cancel_btn).setOnClickListener((View v) -> dialog.dismiss());
        dialog.show();
    }
}
