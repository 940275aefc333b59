/*
 * A Runnable that, when run, fills the saved account into the account field, ticks the page's
 * remember-account box and moves focus to the password field.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/** The Huajin credit log-in's saved account: typed into the account row, kept checked, the password next. */
public class RzrqAccountFillTask implements Runnable {
    private final FirstPageForHuaJin page;
    private final EditText accountEt;
    private final String account;
    private final EditText passwordEt;

    public RzrqAccountFillTask(FirstPageForHuaJin page, EditText accountEt, String account, EditText passwordEt) {
        this.page = page;
        this.accountEt = accountEt;
        this.account = account;
        this.passwordEt = passwordEt;
    }

    @Override
    public void run() {
        // The steps run in this order so the password field gets focus only after the account text
        // and the checkbox are set.
        accountEt.setText(account);
        FirstPageForHuaJin.getRememberAccount(page).setChecked(true);
        passwordEt.requestFocus();
    }
}
