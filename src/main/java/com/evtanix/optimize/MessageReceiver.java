/*
 * Callback that a trade log-in calls with the account, the reply and a re-login flag whenever its
 * state changes.
 */
package com.evtanix.optimize;

/** Hears a trade log-in's change of state (WeituoLogin.setOnLoginStateChangedListener): the account, the reply, whether to log in afresh. */
public interface MessageReceiver {
    void onStateChanged(String userId, String result, boolean clear);
}
