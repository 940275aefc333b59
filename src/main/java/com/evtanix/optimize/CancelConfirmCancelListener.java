/*
 * Keeps only the dialog given to its constructor, and a click just dismisses it.
 * CancelAllCancelListener extends this class, so changing onClick also changes the cancel-all
 * confirmation's 取消.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/** 取消 of a batch order's cancel confirmation on today's batch orders page: closed, nothing cancelled. */
public class CancelConfirmCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelConfirmCancelListener(BatchOrderTodayEntrust page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
