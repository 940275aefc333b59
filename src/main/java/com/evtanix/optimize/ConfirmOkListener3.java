/*
 * Closes the dialog and sends the page's own request text on frame 2695, page 20040.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPL;

/** 确定 on the batch extension's confirmation: the ticked contracts and their days go out (2695/20040). */
public class ConfirmOkListener3 implements View.OnClickListener {
    private final RzrqHyzqApplyPL page;
    private final Dialog dialog;

    public ConfirmOkListener3(RzrqHyzqApplyPL page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // getRequestStr supplies the whole parameter text, so the request carries whatever
        // selection the page holds at tap time.
        RequestManager.sendRequest(2695, 20040, page.getInstanceId(), page.getRequestStr());
    }
}
