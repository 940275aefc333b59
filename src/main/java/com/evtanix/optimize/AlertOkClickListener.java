/*
 * Serves two dialogs. For the batch-orders notice, OK asks for the orders again; for the
 * structured-fund price warning, OK submits the order. Which path runs depends only on whether
 * fundPage was set.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/** 确定 of a notice on today's batch orders page: closed, and the orders asked again. */
public class AlertOkClickListener implements View.OnClickListener {
    private final BatchOrderTodayEntrust page;
    private final Dialog dialog;

    public AlertOkClickListener(BatchOrderTodayEntrust page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    /** 确定 of the structured-fund panel's warning that the price is outside the day's limits: the order is sent all the same. */
    public AlertOkClickListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page, int type, Dialog dialog) {
        this.page = null;
        this.dialog = dialog;
        this.fundPage = page;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before either follow-up, so it is gone whatever the request or
        // the submission then does.
        dialog.dismiss();
        // The fund constructor leaves page null, and this return keeps page.request from being
        // called on it.
        if (fundPage != null) {
            fundPage.submitTransaction();
            return;
        }
        page.request();
    }
}
