/*
 * Only closes the contract dialog; no request is sent, so the order does not go out from this
 * button.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 取消 on the contract a margin order is asked to agree to: the order is dropped. */
public class RzrqContractCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public RzrqContractCancelListener(RzrqTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
