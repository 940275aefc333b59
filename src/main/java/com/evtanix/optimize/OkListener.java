/*
 * Click listener tied to a single row. It closes the amount dialog, then calls the page's
 * notifyDialogClickSZ with true and the row index stored at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** 确定 of the early-repurchase amount dialog: closes it and repurchases the row for the amount typed. */
public class OkListener implements View.OnClickListener {
    private final RePurChasePrePage page;
    private final int row;
    private final Dialog dialog;

    public OkListener(RePurChasePrePage page, int row, Dialog dialog) {
        this.page = page;
        this.row = row;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.notifyDialogClickSZ(true, row);
    }
}
