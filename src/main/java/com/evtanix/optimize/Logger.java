/*
 * Static wrappers over android.util.Log that pass every message through String.valueOf, so a null
 * message logs as "null". The debug flag gates debug and info output, and it also gates the
 * variants taking a force or flag argument unless that argument is true. logDebug, the
 * two-argument log and the two-argument logError only forward to debug or error, so they behave
 * exactly like them.
 */
package com.evtanix.optimize;

import android.util.Log;

/**
 * Log helper used by the older pages: every call goes to android.util.Log under the caller's tag.
 * Debug-level output is written only while {@link #debug} is on; errors and warnings always are.
 */
public final class Logger {

    /** Debug output switch that pages test before building costly log text. */
    public static boolean debug = false;

    /**
     * Private constructor: the class is used only through its static members.
     */
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        // Info output is gated by the same debug flag as debug output.
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, boolean force) {
        // force writes the line even while debug is off.
        if (debug || force) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        // The throwable is passed to Log.e, so its stack trace is written with the message.
        Log.e(tag, String.valueOf(msg), e);
    }

    /** Writes the error when {@code flag} is set or debug output is on. */
    public static void logErrorWithFlag(String tag, String msg, boolean flag) {
        if (debug || flag) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
