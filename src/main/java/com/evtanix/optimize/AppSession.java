package com.evtanix.optimize;

/** The running session as AppContext.d() gives it: its log-in state. */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /** The logged-in trade account's data ("key=value" lines), as AccountInfo reads it. */
    public String getAccountText() {
        Object data = AppContext.getInstance().getUserInfo().getAccountData();
        return data == null ? null : data.toString();
    }

    /** The logged-in user (MicroLoan: {@code AppContext.d().o().i()}, the account's data). */
    public unnamed.UserInfo o() {
        return AppContext.getInstance().getUserInfo();
    }

    public boolean isLoggedIn() {
        return t().isLoggedIn();
    }

    public LoginState getLoginState() {
        return t();
    }

    public LoginState t() {
        return LoginState.getInstance();
    }
}
