/*
 * Keeps the dialog given at construction and dismisses it on each click of the view this listener
 * is set on.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;

/** The button of the payment-order page's tip: closes it. */
public class SimpleOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public SimpleOkListener(StockApplyJksx page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
