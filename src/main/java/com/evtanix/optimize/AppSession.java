/*
 * A process-wide singleton that answers log-in questions by delegating to AppContext and
 * LoginState. It holds no state of its own, so every call reads the current user and log-in state
 * afresh.
 */
package com.evtanix.optimize;

/** The running session as AppContext.getSession() gives it: its log-in state. */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** The logged-in trade account's data ("key=value" lines), as AccountInfo reads it. */
    public String getAccountText() {
        Object data = AppContext.getInstance().getUserInfo().getAccountData();
        // Null when the user has no account data; otherwise it is whatever the stored object's
        // toString() gives.
        return data == null ? null : data.toString();
    }

    /** The logged-in user (MicroLoan reads the account's data from it). */
    public unnamed.UserInfo getUserInfo() {
        return AppContext.getInstance().getUserInfo();
    }

    public boolean isLoggedIn() {
        return getLoginState().isLoggedIn();
    }

    public LoginState getLoginState() {
        return LoginState.getInstance();
    }
}
