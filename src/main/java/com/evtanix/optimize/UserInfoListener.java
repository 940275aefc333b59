/*
 * Registered through UserAccount.addUserInfoListener, which keeps each listener only once.
 */
package com.evtanix.optimize;

/** Hears when the app user's info has loaded. */
public interface UserInfoListener {
    void onLoadUserInfoFinish();
}
