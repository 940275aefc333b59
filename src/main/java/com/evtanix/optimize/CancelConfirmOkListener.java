/*
 * A click closes the confirmation and then has the page send its own control request. Which order
 * gets cancelled therefore comes from the page's state, not from this listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/** 确定 of a batch order's cancel confirmation: the cancel is confirmed (2683/20512). */
public class CancelConfirmOkListener implements View.OnClickListener {
    private final BatchOrderTodayEntrust page;
    private final Dialog dialog;

    public CancelConfirmOkListener(BatchOrderTodayEntrust page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.sendCtrlRequest();
    }
}
