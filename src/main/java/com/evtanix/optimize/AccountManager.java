/*
 * Answers the older pages' account questions. getUserId comes from MiddlewareProxy, while
 * getCustNo and getPassword read the current account from unnamed.AccountManager on every call, so
 * they follow the latest log-in.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.middleware.MiddlewareProxy;

/** The app user as the older pages ask for it: the id of the logged-in trade account. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    /**
     * The context is ignored; every caller gets the same eagerly built instance.
     */
    public static AccountManager getInstance(Context context) {
        return INSTANCE;
    }

    /** As {@link #getUserId} (the Huafu menu pages' name). */
    public String getAccount() {
        return getUserId();
    }

    public String getUserId() {
        return MiddlewareProxy.getUserId();
    }

    /** The logged-in trade account's customer number, or "" when none is logged in. */
    public String getCustNo() {
        unnamed.AccountInfo account = unnamed.AccountManager.getInstance().getCurrentAccount();
        return account != null ? account.getAccount() : "";
    }

    /** The logged-in trade account's password, or "" when none is logged in. */
    public String getPassword() {
        unnamed.AccountInfo account = unnamed.AccountManager.getInstance().getCurrentAccount();
        // A logged-in account with a null password also yields "", so this never returns null.
        return account != null && account.getPassword() != null ? account.getPassword() : "";
    }
}
