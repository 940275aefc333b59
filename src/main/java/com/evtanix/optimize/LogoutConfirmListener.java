/*
 * Closes the dialog, clears the bar's stored dialog reference, logs the account out through
 * AccountManager and then refreshes the bar's user-name text, in that order.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBarQS;

import unnamed.AccountManager;

/** 确定 on the navigation bar's log-out question: the account logs out and the bar shows 登录 again. */
public class LogoutConfirmListener implements View.OnClickListener {
    private final FirstPageNaviBarQS naviBar;
    private final Dialog dialog;

    public LogoutConfirmListener(FirstPageNaviBarQS naviBar, Dialog dialog) {
        this.naviBar = naviBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FirstPageNaviBarQS.setDialog(naviBar, null);
        AccountManager.getInstance().logout();
        // Runs after logout, so the bar reads the logged-out state when it redraws the text.
        naviBar.refreshUsernameText();
    }
}
