/*
 * A click handler that keeps only the dialog and dismisses it on tap.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPLDeal;

/** 确定 on the risk disclosure page's reply dialog (RzrqHyzqApplyPLDeal): the dialog closes. */
public class ContractDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public ContractDialogOkListener(RzrqHyzqApplyPLDeal page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No request is sent and the page is not touched.
        dialog.dismiss();
    }
}
