/*
 * On click, closes the confirmation and then sends one request covering every cancellable order.
 * The request carries the page's instance id and no extra parameters (null).
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/** 确定 of the cancel-all confirmation: every order of today's batch orders that can be cancelled is (2610/22303). */
public class CancelAllOkListener implements View.OnClickListener {
    private final BatchOrderTodayEntrust page;
    private final Dialog dialog;

    public CancelAllOkListener(BatchOrderTodayEntrust page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the request is sent, so it is gone whatever the request
        // then does.
        dialog.dismiss();
        RequestManager.sendRequest(2610, BatchOrderTodayEntrust.ALL_CANCEL_PAGEID, page.getInstanceId(), null);
    }
}
