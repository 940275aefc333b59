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

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.request();
    }
}
