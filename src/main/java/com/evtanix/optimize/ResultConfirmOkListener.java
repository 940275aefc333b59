/*
 * Dismisses the question first, then calls sendBuyRequest on the page, so the dialog is already
 * closing when the order goes out with the form's current values.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 确定 of the special financing buy's price question (RzrqZxFinancingBuy): the order goes out as typed. */
public class ResultConfirmOkListener implements View.OnClickListener {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;
    private final Dialog dialog;

    public ResultConfirmOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, int id, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.sendBuyRequest();
    }
}
