package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** 确认借出 of the lend page's confirmation: the checked lend is placed (its request's frame and page, reqctrl 2001). */
public class ConfirmOkClickListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;
    private final Dialog dialog;

    public ConfirmOkClickListener(GuoZhaiJiaoYiPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RequestManager.sendRequest(2626, page.requestType == 10000 ? 22610 : 1805, page.instanceId, "reqctrl=2001");
    }
}
