/*
 * Keeps only the page. When run, it passes the page and a dialog mode to the page's static
 * callShowReloginDialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The server asked the Huajin first page's credit account to log in again (3058): the credit log-in, account row shown. */
public class ReloginDialogTask implements Runnable {
    private final FirstPageForHuaJin page;

    public ReloginDialogTask(FirstPageForHuaJin page) {
        this.page = page;
    }

    @Override
    public void run() {
        // 3051 picks the dialog with the account row. ReloginOkListener treats 3052
        // (RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT) as the mode without that row.
        FirstPageForHuaJin.callShowReloginDialog(page, 3051);
    }
}
