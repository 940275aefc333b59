/*
 * Three callbacks that take no arguments. afterMultiAccountLogin returns nothing and is only a
 * notice, while the other two report through their result.
 */
package com.evtanix.optimize;

/**
 * A page told of the trade accounts' switching (FirstPageForHuaJin): a log-in of several accounts (true: the page
 * handles it), after it, and a switch of the current account (true: handled).
 */
public interface AccountSwitchListener {
    boolean onMultiAccountLogin();

    void afterMultiAccountLogin();

    boolean onSwitchAccount();
}
