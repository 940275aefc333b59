/*
 * Closing the notice is its only effect: no request is sent and the page's fields stay as they
 * are.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/** The quota adjustment's notice (a refused amount, a server message): 确定 closes it. */
public class RzrqEdtzMsgDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public RzrqEdtzMsgDialogClickListener(RzrqEdtz page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
