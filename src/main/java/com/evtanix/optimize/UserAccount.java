/*
 * A process-wide singleton that reads every user detail fresh from MiddlewareProxy.getUserInfo on
 * each call, so nothing is cached here. It also keeps two listener lists guarded by the instance
 * lock: account listeners are deduplicated by licence, and info listeners by equals. Null user
 * info counts as a guest, so isAnonymous is true and the getters return null or an empty name.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserInfo;

/**
 * The app user's account as the first page shows it: the user of the logged-in trade account, or an
 * anonymous guest; and the pages that listen for its changes (a later listener of the same licence
 * takes the place of the earlier one unless it is multiable).
 */
public class UserAccount {
    private static final UserAccount INSTANCE = new UserAccount();
    private final List<AccountChangeListener> accountListeners = new ArrayList<>();
    private final List<UserInfoListener> infoListeners = new ArrayList<>();

    public static UserAccount getInstance() {
        return INSTANCE;
    }

    /**
     * Removes from the end so that a removal does not shift indexes still to be visited. For
     * example, with [A(lic1), B(lic2), C(lic1)], a new non-multiable D(lic1) leaves [B, D]; a
     * multiable listener is added alongside the others.
     */
    public synchronized void addAccountChangeListener(AccountChangeListener listener) {
        if (!listener.isMultiable()) {
            for (int i = accountListeners.size() - 1; i >= 0; i--) {
                if (listener.getUserLicense().equals(accountListeners.get(i).getUserLicense())) {
                    accountListeners.remove(i);
                }
            }
        }
        accountListeners.add(listener);
    }

    /**
     * Adding the same listener twice keeps a single entry.
     */
    public synchronized void addUserInfoListener(UserInfoListener listener) {
        if (!infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    private static UserInfo user() {
        return MiddlewareProxy.getUserInfo();
    }

    /** The trade log-in state (the Zheshang user centre clears it when it logs out). */
    public LoginState getLoginState() {
        return LoginState.getInstance();
    }

    public boolean isAnonymous() {
        UserInfo user = user();
        return user == null || user.isTempUser();
    }

    /** The user's name, "" for a guest. */
    public String getUserName() {
        UserInfo user = user();
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    public String getRealName() {
        UserInfo user = user();
        return user == null ? null : user.getNickName();
    }

    public String getLoginAccount() {
        UserInfo user = user();
        return user == null ? null : user.getPhoneNumber();
    }
}
