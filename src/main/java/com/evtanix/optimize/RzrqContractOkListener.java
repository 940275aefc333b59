/*
 * Closes the contract dialog first and then calls doSubmitOrder, so the order is sent again only
 * after the user has agreed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 确定 on the contract the server asks a margin order to agree to (text 3102): agreed, the order goes out again. */
public class RzrqContractOkListener implements View.OnClickListener {
    private final RzrqTransaction page;
    private final Dialog dialog;

    public RzrqContractOkListener(RzrqTransaction page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        RzrqTransaction.doSubmitOrder(page);
    }
}
