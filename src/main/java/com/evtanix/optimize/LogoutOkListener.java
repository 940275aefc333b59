/*
 * Dismisses the question dialog first, then calls the page's exitEntrust to leave trading.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** 是 on the margin first page's log-out question (the back key while logged in): leaves trading. */
public class LogoutOkListener implements DialogInterface.OnClickListener {
    private final RzrqFirstPage page;

    public LogoutOkListener(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss, so the dialog is already closing when the page leaves.
        page.exitEntrust();
    }
}
