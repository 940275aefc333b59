/*
 * Dismisses its dialog and then calls the page's sendApplyRequest.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApply;

/** 确定 on the extension confirmation: closes it and sends the extension. */
public class ConfirmOkListener2 implements View.OnClickListener {
    private final RzrqHyzqApply page;
    private final Dialog dialog;

    public ConfirmOkListener2(RzrqHyzqApply page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The page builds and sends the request itself; this listener adds no parameters.
        page.sendApplyRequest();
    }
}
