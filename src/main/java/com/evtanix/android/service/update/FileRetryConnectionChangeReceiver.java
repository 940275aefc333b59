/*
 * Keeps one process-wide record of the active network type, updated on each connectivity broadcast
 * and read through getNetworkType.
 */
package com.evtanix.android.service.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.Logger;

/**
 * Registered by Hexin for CONNECTIVITY_ACTION (文件重传网络广播接收器); notes the network type
 * that a file retry may run on.
 */
public class FileRetryConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * -1 until the first broadcast arrives and whenever no network is connected; volatile, so
     * readers on other threads see the latest type.
     */
    private static volatile int networkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other or missing intents are ignored and leave the stored type as it was.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that exists but is not connected counts as offline.
        networkType = info != null && info.isConnected() ? info.getType() : -1;
        Logger.info("FileRetry", "network type: " + networkType);
    }

    /** The connected network's type (ConnectivityManager.TYPE_*), or -1 when offline. */
    public static int getNetworkType() {
        return networkType;
    }
}
