/*
 * Click listener that closes the exit question, then calls exitEntrust on the margin first page.
 * The dialog is therefore dismissed before the page leaves trading.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** 确定 on the margin first page's 退出 question: closes it and leaves trading. */
public class OkExitListener implements View.OnClickListener {
    private final RzrqFirstPage page;
    private final Dialog dialog;

    public OkExitListener(RzrqFirstPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        page.exitEntrust();
    }
}
