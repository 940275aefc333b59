/*
 * The confirm listener for the price question. It dismisses the dialog, then submits the page's
 * order through doSubmitOrder. The type argument is not stored, so every instance acts the same.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 确定 on the question about a price outside the day's limits: the order goes out all the same. */
public class RzrqQueryOkListener implements View.OnClickListener {
    private final RzrqTransaction page;
    private final Dialog dialog;

    public RzrqQueryOkListener(RzrqTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        RzrqTransaction.doSubmitOrder(page);
    }
}
