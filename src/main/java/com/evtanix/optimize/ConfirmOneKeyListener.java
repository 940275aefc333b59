/*
 * Dismisses its dialog and calls the page's requestSubmit, the same call ConfirmOkListener4 makes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** 确定 of the one-key subscription confirmation: closes it and sends every share at its allowed amount. */
public class ConfirmOneKeyListener implements View.OnClickListener {
    private final XgsgPLNewRule page;
    private final Dialog dialog;

    public ConfirmOneKeyListener(XgsgPLNewRule page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // What this submit sends, compared with the checked subset, is decided inside the page and
        // not here.
        page.requestSubmit();
    }
}
