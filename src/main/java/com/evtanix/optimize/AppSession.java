package com.evtanix.optimize;

/** The running session as AppContext.d() gives it: its log-in state. */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public LoginState t() {
        return LoginState.getInstance();
    }
}
