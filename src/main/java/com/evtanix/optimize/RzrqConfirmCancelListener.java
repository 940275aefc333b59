/*
 * Only closes the confirmation dialog; no request is sent here, so the order is not submitted from
 * this button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 取消 on a margin order's confirmation: the order is dropped. */
public class RzrqConfirmCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public RzrqConfirmCancelListener(RzrqTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
