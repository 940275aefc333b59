/*
 * Wraps android.util.Log under one tag with a process-wide switch. i and w are dropped while the
 * switch is off, which is the default.
 */
package com.zenvivo.android.b2c.privacy.provider.log;

import android.util.Log;

/** Log of the privacy layer under the tag "PrivacyProvider"; info and warnings only when enabled. */
public final class PrivacyLog {

    private static final String TAG = "PrivacyProvider";

    /**
     * Volatile, so enable on one thread applies to logging on every other thread.
     */
    private static volatile boolean enabled = false;

    private PrivacyLog() {
    }

    public static void enable(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void i(String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null" instead of failing.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (enabled) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    /** Errors are always written. */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Uses the caller's tag, writes the throwable's text with its stack trace, and ignores the
     * switch.
     */
    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
