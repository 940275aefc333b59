/*
 * Closes the result dialog and then calls page.request(), so every acknowledged result is followed
 * by a fresh request from the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.XinguShengouPL;

/** 确定 on the legacy batch subscription's result: it closes and the page asks for its quota and list again. */
public class SubscribeResultClickListener implements View.OnClickListener {
    private final XinguShengouPL page;
    private final Dialog dialog;

    public SubscribeResultClickListener(XinguShengouPL page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.request();
    }
}
