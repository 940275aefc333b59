/*
 * Closes the answer dialog and then calls page.request, so the page refreshes its figures only
 * after the dialog is gone, on every OK tap.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/** The server's answer to the adjustment: 确定 closes it and asks the figures again (the new line shows). */
public class RzrqEdtzTitledDialogClickListener implements View.OnClickListener {
    private final RzrqEdtz page;
    private final Dialog dialog;

    public RzrqEdtzTitledDialogClickListener(RzrqEdtz page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.request();
    }
}
