/*
 * Fetches the current Wi-Fi connection from the system Wi-Fi service and reads its network name
 * and access-point id, turning any missing piece into empty text.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The system calls behind the privacy layer's Wi-Fi answers; the privacy levels decide before
 * these are reached. Empty text or null when there is no Wi-Fi connection.
 */
public final class WifiUtil {

    private WifiUtil() {
    }

    public static WifiInfo getWifiInfo(Context context) {
        // The lookup goes through the application context; a missing service gives null here
        // instead of an exception.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getBSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }
}
