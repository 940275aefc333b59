/*
 * Scans the network interfaces for one named wlan0, ignoring case, and formats its hardware
 * address as lowercase hex pairs joined by colons.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The system call behind the privacy layer's MAC-address answer; the privacy levels decide before
 * this is reached. The address of "wlan0" as "aa:bb:cc:dd:ee:ff", empty text when none is readable.
 */
public final class MacAddressUtil {

    private MacAddressUtil() {
    }

    public static String getMacAddress(Context context) {
        try {
            // A null enumeration, or any other error, lands in the catch and gives empty text.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // Only the first wlan0 is examined: a missing address returns at once, without
                // checking later interfaces.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // b & 0xff maps the signed byte to 0–255, so each pair is two digits. For
                    // example, -1 prints ff.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
