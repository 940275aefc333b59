/*
 * Only dismisses the AlertDialog; nothing is sent, so the order stays unsent unless the user
 * submits again.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 取消 on the contract a margin order is asked to agree to: the order is dropped. */
public class RzrqHtConfirmCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public RzrqHtConfirmCancelListener(RzrqTransaction page, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
