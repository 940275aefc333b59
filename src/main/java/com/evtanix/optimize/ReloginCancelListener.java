/*
 * Made with the page and the dialog it belongs to. A click first dismisses the dialog and then
 * asks the page, through its static helper, to clear the entries.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** 取消 of the Huajin first page's credit-account log-in: closes it and its keyboards. */
public class ReloginCancelListener implements View.OnClickListener {
    private final FirstPageForHuaJin page;
    private final Dialog dialog;

    public ReloginCancelListener(FirstPageForHuaJin page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FirstPageForHuaJin.callClearEntries(page);
    }
}
