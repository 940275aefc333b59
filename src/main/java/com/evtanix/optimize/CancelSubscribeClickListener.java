/*
 * Only the dialog from the constructor is kept, and the page parameter's type fixes which page
 * builds it. A click dismisses the dialog with no other effect.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** 取消 on the legacy batch subscription's confirmation: it closes, nothing is sent. */
public class CancelSubscribeClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelSubscribeClickListener(XinguShengouPL page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
