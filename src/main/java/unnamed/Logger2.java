/*
 * A second Log wrapper with two one-way switches: enableLog opens debug and info, and showSpeed
 * opens only record's timing lines. Neither switch has an off call, so once set each stays set.
 * Error and exception calls skip both switches, and the Throwable variants pass the throwable on
 * so Log adds its trace.
 */
package unnamed;

import android.util.Log;

/**
 * Log helper of the quote and trade pages: every call goes to android.util.Log. Debug and info
 * output is written only after {@link #enableLog()} (the search box's log command) turns it on;
 * errors and warnings are always written.
 */
public final class Logger2 {

    private static final String DEFAULT_TAG = "Hexin";

    /**
     * Both are volatile, so a switch flipped on one thread reaches every logging thread; both
     * start false.
     */
    private static volatile boolean logEnabled = false;
    private static volatile boolean speedShown = false;

    private Logger2() {
    }

    /** Turns debug and info output on for the rest of the run. */
    public static void enableLog() {
        logEnabled = true;
        // Written through Log.i directly rather than through info, so it shows regardless of the
        // flag.
        Log.i(DEFAULT_TAG, "log enabled");
    }

    /** Turns on the timing lines that {@link #record} writes. */
    public static void showSpeed() {
        speedShown = true;
        Log.i(DEFAULT_TAG, "speed log enabled");
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * An overload of log by argument type: log(tag, msg) is gated debug output, while
     * log(Throwable) always writes an error with its stack trace.
     */
    public static void log(Throwable e) {
        logException(e);
    }

    public static void logException(Throwable e) {
        Log.e(DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void printException(Throwable e) {
        logException(e);
    }

    public static void printStackTrace(Throwable e) {
        logException(e);
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /** Timing mark of a frame/page/instance step, written while the speed log is on. */
    public static void record(int frameId, int pageId, int instanceId, int step, String label) {
        // Either switch opens these lines, so enableLog alone also brings them. They go at info
        // level under the fixed tag "speed" with the current millisecond time, e.g.
        // "open:step=1,frameid=5,pageid=6,instanceid=7,time=".
        if (speedShown || logEnabled) {
            Log.i("speed", label + ":step=" + step + ",frameid=" + frameId + ",pageid=" + pageId
                    + ",instanceid=" + instanceId + ",time=" + System.currentTimeMillis());
        }
    }
}
