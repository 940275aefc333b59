/*
 * Warnings here have their own switch, separate from debug and info, and both switches are plain
 * public fields rather than setters. Error and exception calls check neither switch.
 */
package unnamed;

import android.util.Log;

/**
 * Log helper of the connection layer. {@link #logEnabled} gates debug and info output,
 * {@link #printEnabled} gates warnings; errors are always written. The connection service sets
 * both from its log switch.
 */
public final class Logger4 {

    private static final String DEFAULT_TAG = "Communication";

    /**
     * An assignment from any thread is seen by the next log call; both start false, so at first
     * only errors show.
     */
    public static volatile boolean logEnabled = false;
    public static volatile boolean printEnabled = false;

    private Logger4() {
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        warn(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        // Gated by printEnabled, not logEnabled, so warnings can be on while debug is off, or the
        // reverse.
        if (printEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable e, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(Throwable e, String msg) {
        // Uses the fixed tag "Communication"; the message goes before the throwable in Log.e, the
        // reverse of this method's argument order.
        Log.e(DEFAULT_TAG, String.valueOf(msg), e);
    }

    public static void logException(String tag, Throwable e, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
