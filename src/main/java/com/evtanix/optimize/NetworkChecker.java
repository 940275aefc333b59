/*
 * Static helper that reports network connectivity by asking ConnectionChangeReceiver.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.ConnectionChangeReceiver;

/** Whether the phone has a network connection (the older pages' name). */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean isConnected() {
        // Passes the receiver's answer through unchanged.
        return ConnectionChangeReceiver.isConnected();
    }
}
