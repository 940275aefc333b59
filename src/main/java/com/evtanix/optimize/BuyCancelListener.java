/*
 * Only closes the confirmation dialog; the order page is not kept, and nothing is sent or reset.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** 取消 of the reserved order's confirmation: it closes and nothing is sent. */
public class BuyCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public BuyCancelListener(OrderTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
