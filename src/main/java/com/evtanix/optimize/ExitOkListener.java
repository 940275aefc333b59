/*
 * Confirms leaving by closing the question dialog and then calling the margin first page's
 * exitEntrust. This order means the dialog is gone before the page leaves trading.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** 是 on the margin first page's 确定退出委托？ question: leaves trading. */
public class ExitOkListener implements DialogInterface.OnClickListener {
    private final RzrqFirstPage page;

    public ExitOkListener(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.exitEntrust();
    }
}
