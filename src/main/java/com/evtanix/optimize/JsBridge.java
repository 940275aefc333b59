/*
 * Holds what the web hall's script interface needs: the log-in controller given at construction
 * and a log-in state listener that can be set later.
 */
package com.evtanix.optimize;

import unnamed.LoginStateListener;

/** The web hall's script interface ("demo"): its log-in controller and who hears the trade log-in's changes. */
public class JsBridge {
    private final LoginController loginController;
    /**
     * Null until set; a later call replaces the earlier listener.
     */
    private LoginStateListener loginStateListener;

    public JsBridge(LoginController loginController) {
        this.loginController = loginController;
    }

    public void setOnWeituoLoginStateChangeListener(LoginStateListener listener) {
        this.loginStateListener = listener;
    }
}
