/*
 * A click listener tied to one notice dialog of the batch subscription page. A tap dismisses that
 * dialog and does nothing else, so the page's state is left as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** 确定 on a notice of the legacy batch subscription: it closes. */
public class TipDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public TipDialogClickListener(XinguShengouPL page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
