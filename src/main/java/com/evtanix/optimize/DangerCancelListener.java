package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** 取消 on the transfer page's risk notice: no order, the order button takes taps again. */
public class DangerCancelListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final Dialog dialog;

    public DangerCancelListener(TransactionZxqygzStock page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        TransactionZxqygzStock.accessSubmitButton(page).setClickable(true);
    }
}
