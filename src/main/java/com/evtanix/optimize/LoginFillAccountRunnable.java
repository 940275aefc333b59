/*
 * Runnable that reads the current account from AccountManager when it runs. It writes the account
 * string into the field only if both the account and its string exist, then focuses the field
 * either way.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import unnamed.AccountInfo;
import unnamed.AccountManager;

/** Fills the ordinary-account log-in dialog's account with the trade account logged in now, when none was saved. */
public class LoginFillAccountRunnable implements Runnable {
    private final EditText accountEt;

    /**
     * The page argument is ignored.
     */
    public LoginFillAccountRunnable(Object page, EditText accountEt) {
        this.accountEt = accountEt;
    }

    @Override
    public void run() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && account.getAccount() != null) {
            accountEt.setText(account.getAccount());
        }
        // Focus goes to the account field even when nothing was filled, so the user can type it.
        accountEt.requestFocus();
    }
}
