/*
 * Dismisses its dialog and then submits through XinguShengouPL's static doSubmitSubscribe.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** 确认申购 on the legacy batch subscription's confirmation: it closes and the chosen shares are subscribed. */
public class ConfirmSubscribeClickListener implements View.OnClickListener {
    private final XinguShengouPL page;
    private final Dialog dialog;

    public ConfirmSubscribeClickListener(XinguShengouPL page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The page given at construction is the one submitted, so the listener must be built for
        // the page whose choices are shown.
        XinguShengouPL.doSubmitSubscribe(page);
    }
}
