/*
 * Marks the page as awaiting confirmation, closes the dialog and then sends the confirmation
 * request for the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * 确认 on a margin order's confirmation (text 3016, 3020 or 3056): the order is confirmed, reqctrl 2021 on the
 * order's page as the margin after-hours orders confirm theirs, and the page waits for the result.
 */
public class RzrqConfirmOkListener implements View.OnClickListener {
    private final RzrqTransaction page;
    private final Dialog dialog;

    public RzrqConfirmOkListener(RzrqTransaction page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the request is sent, so it is already true whenever the reply to
        // this request is handled.
        RzrqTransaction.setConfirmPending(page, true);
        dialog.dismiss();
        RequestManager.request(2604, RzrqTransaction.getRequestPageId(page), RzrqTransaction.getInstanceIdOf(page),
                "reqctrl=2021");
    }
}
