/*
 * Wraps the current account from unnamed.AccountManager in a fresh AccountInfo2 on every call.
 */
package com.evtanix.optimize;

import android.content.Context;

import unnamed.AccountInfo;
import unnamed.AccountManager;

/** The logged-in trade account under the older pages' name (unnamed.AccountManager holds it). */
public final class AccountManager2 {
    private static final AccountManager2 INSTANCE = new AccountManager2();

    private AccountManager2() {
    }

    /**
     * The context is ignored; there is one eagerly built instance.
     */
    public static AccountManager2 getInstance(Context context) {
        return INSTANCE;
    }

    /** The current account, or null when none is logged in. */
    public AccountInfo2 getCurrentAccount() {
        AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        // Only the account string is carried over, so two calls give different objects with equal
        // fields.
        return account == null ? null : new AccountInfo2(account.getAccount());
    }
}
