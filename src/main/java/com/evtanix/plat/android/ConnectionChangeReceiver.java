/*
 * Keeps a process-wide flag of whether the active network is connected, updated on each
 * connectivity broadcast.
 */
package com.evtanix.plat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.Logger;

/**
 * Follows connectivity changes (CONNECTIVITY_ACTION): whether the device has a network now.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * True until the first broadcast arrives, so callers assume a network before any change has
     * been seen.
     */
    private static volatile boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as disconnected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        connected = info != null && info.isConnected();
        Logger.info("ConnectionChange", "network connected: " + connected);
    }

    public static boolean isConnected() {
        return connected;
    }
}
