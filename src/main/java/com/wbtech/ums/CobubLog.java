/*
 * Each call reads the debug flag again, so switching it takes effect at once. String.valueOf makes
 * a null message log as "null".
 */
package com.wbtech.ums;

import android.util.Log;

import unnamed.UmsSettings;

/** The analytics SDK's log: written only while UmsConfig.withDebugEnabled(true) is set. */
public final class CobubLog {
    private CobubLog() {
    }

    public static void i(String tag, String msg) {
        if (UmsSettings.debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (UmsSettings.debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (UmsSettings.debugEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
