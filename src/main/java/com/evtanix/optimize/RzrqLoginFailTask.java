/*
 * A Runnable that decides from the reply's id whether to reopen the credit log-in or just show the
 * reply's text.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/**
 * The Huajin first page's credit log-in that skips the account check was refused: 3051 asks the credit log-in with its
 * account row, 3052 without it (the logged-in account's), else (3095) the server's reason is shown.
 */
public class RzrqLoginFailTask implements Runnable {
    private final FirstPageForHuaJin page;
    private final TextDataReply reply;

    public RzrqLoginFailTask(FirstPageForHuaJin page, TextDataReply reply) {
        this.page = page;
        this.reply = reply;
    }

    @Override
    public void run() {
        // Both relogin ids are passed on unchanged to callShowReloginDialog; any other id, e.g.
        // 3095, shows the reply's content in a dialog.
        if (reply.getId() == 3051 || reply.getId() == FirstPageForHuaJin.RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT) {
            FirstPageForHuaJin.callShowReloginDialog(page, reply.getId());
        } else {
            page.showDialog(reply.getContent());
        }
    }
}
