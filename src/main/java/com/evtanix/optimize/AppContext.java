/*
 * A singleton through which many getters, under different names, return the same few objects: the
 * current UserInfo from MiddlewareProxy, LoginState's instance, and this class's own TradeManager
 * and UserStore. Pages that call different names therefore all see the same state. Nothing about
 * the user is cached here; each call asks MiddlewareProxy again, so a log-in or log-out is seen at
 * once.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.UserInfo;

/**
 * The app's shared state as the older pages reach it: the user of the trade account logged in
 * now (a trade log-in sets the current account; see MiddlewareProxy.getUserInfo).
 */
public final class AppContext {
    /**
     * Built eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final AppContext INSTANCE = new AppContext();
    /**
     * Held by the singleton, so it lives as long as the process.
     */
    private final TradeManager tradeManager = new TradeManager();

    private AppContext() {
    }

    /** The trade log-in's frame, where a page sends a user who must log in first. */
    public static int getLoginFrameId() {
        return 2602;
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /** The user of the logged-in trade account (the name the targets page calls it by). */
    public UserInfo getAccount() {
        return getUserInfo();
    }

    public UserInfo getCurrentAccount() {
        return getUserInfo();
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    /** The progress dialog a page waits under (none is shown in this build: null). */
    public ProgressDialogController getProgressController() {
        return RequestManager.getProgressDialogController();
    }

    public ProgressDialogController getProgressDialogController() {
        return getProgressController();
    }

    /** The running session (its log-in state). */
    public static AppSession getSession() {
        // Static, so AppSession's instance can be reached without first getting an AppContext.
        return AppSession.getInstance();
    }

    /** The user of the logged-in trade account, under the name the HK vote lists call. */
    public UserInfo getUserManager() {
        return getUserInfo();
    }

    /** The trade log-in state. */
    public LoginState getLoginState() {
        return LoginState.getInstance();
    }

    /** The trade log-in state, as the legacy batch subscription asks whether it may query (isEnabled). */
    public LoginState getConfig() {
        return LoginState.getInstance();
    }

    /** The app user's account (the broker's user centre logs it out). */
    public static UserAccount getUserAccount() {
        return UserAccount.getInstance();
    }

    /** The user of the logged-in trade account; a guest user (not logged in) while none is. */
    public UserInfo getUserInfo() {
        UserInfo user = MiddlewareProxy.getUserInfo();
        // With no logged-in user a new guest UserInfo is built on every call. Callers never get
        // null, but two guest instances are never the same object.
        return user != null ? user : new UserInfo(null, null, true);
    }

    /** The app's UI manager (its activity, pages and tabs). */
    public unnamed.UiManager getUiManager() {
        return MiddlewareProxy.getUiManager();
    }

    /** The trade log-in state (whether a trade account is logged in). */
    public LoginState getUserState() {
        return LoginState.getInstance();
    }

    public LoginState getLoginInfo() {
        return getUserState();
    }

    public LoginState getUserSession() {
        return getUserState();
    }

    /** The accounts' side of the app: its current account. */
    public AppContext getAccountManager() {
        // Returns this singleton itself, so getAccountManager().getCurrentAccount() and
        // getCurrentAccount() read the same user.
        return this;
    }

    /** The credit (margin) account is logged in (the credit log-in's state, {@link LoginState#isRzrqLoggedIn()}). */
    public boolean isRzrqLoggedIn() {
        // Goes through getLoginState, so it reads the shared LoginState instance, the same one
        // isLoggedIn uses.
        return getLoginState().isRzrqLoggedIn();
    }

    /** The logged-in trade account's data (its broker id "qsid" and the rest). */
    public String getAccountData() {
        // Goes through getUserInfo, so with no logged-in user the guest UserInfo answers.
        return getUserInfo().getAccountData();
    }

    /** The stocks last ordered on the buy and sell pages. */
    private final UserStore userStore = new UserStore();

    public TradeManager getTradeManager() {
        return tradeManager;
    }

    /** The settings the server sent for this user's pages (TransactionZxqygzStock's transfer settings). */
    public UserStore getUserStore() {
        return userStore;
    }

    /** The logged-in account's data (as getUserInfo), as the margin order page reads the broker's id from it. */
    public UserInfo getUserConfig() {
        return getUserInfo();
    }

    /** Whether a trade account is logged in, as the margin targets' list asks it. */
    public boolean isLoggedIn() {
        return getLoginState().isLoggedIn();
    }
}
