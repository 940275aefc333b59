/*
 * Runnable that writes the given account into the account field as passed, without checks, and
 * then focuses the password field. The page argument is ignored.
 */
package com.evtanix.optimize;

import android.widget.EditText;

/** Fills the ordinary-account log-in dialog's account with the saved one and moves to the password. */
public class LoginFillRunnable implements Runnable {
    private final EditText accountEt;
    private final String account;
    private final EditText passwordEt;

    public LoginFillRunnable(Object page, EditText accountEt, String account, EditText passwordEt) {
        this.accountEt = accountEt;
        this.account = account;
        this.passwordEt = passwordEt;
    }

    @Override
    public void run() {
        accountEt.setText(account);
        // Focus moves on to the password because the account is already filled.
        passwordEt.requestFocus();
    }
}
