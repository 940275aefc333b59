/*
 * Two constructors let either the payment-order page or RePurChasePrePage build it. Both keep only
 * the dialog, and a click dismisses it without sending a request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;

/** Cancel of the payment-order confirmation: closes it, nothing is sent. */
public class CancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelListener(StockApplyJksx page, Dialog dialog) {
        this.dialog = dialog;
    }

    public CancelListener(com.evtanix.android.weituo.component.bjhg.RePurChasePrePage page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
