/*
 * Wraps android.util.Log behind one static switch. Debug, info, trace and profile calls check
 * debugEnabled first, while warn and error go straight to Log. The many short names are aliases of
 * these few paths, so every alias follows the same rule, and calls without a tag log under
 * "Hexin".
 */
package unnamed;

import android.util.Log;

/**
 * Log helper: every call goes to android.util.Log. Debug, info and trace output is written only
 * while debug logging is enabled ({@link #setLogLocal(int)} with a non-zero flag); warnings and
 * errors are always written.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Hexin";

    /**
     * Volatile, so a flag set by setLogLocal on one thread is seen at once by logging threads; it
     * starts false, so debug output is off until turned on.
     */
    private static volatile boolean debugEnabled = false;

    private Logger() {
    }

    /** A non-zero flag turns debug-level output on, 0 turns it off. */
    public static void setLogLocal(int flag) {
        debugEnabled = flag != 0;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(Throwable e) {
        // The throwable's toString becomes the message, and the throwable itself is passed too, so
        // Log adds its stack trace.
        Log.e(DEFAULT_TAG, String.valueOf(e), e);
    }

    public static void exception(Throwable e) {
        error(e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    /** Trace line of the request path: frame, page and instance ids with the message. */
    public static void trace(String tag, int frameId, int pageId, int instanceId, String msg) {
        if (debugEnabled) {
            // Example: tag "net", ids 1, 2 and 3 and msg "sent" log
            // "frameid=1,pageid=2,instanceid=3,sent" at verbose level.
            Log.v(tag, "frameid=" + frameId + ",pageid=" + pageId + ",instanceid=" + instanceId + "," + msg);
        }
    }

    /** Timing mark of the request path: ids, the profile step and its label. */
    public static void profile(int frameId, int pageId, int instanceId, int step, String label) {
        if (debugEnabled) {
            // Always tagged "profile" and stamped with System.currentTimeMillis at the call, so
            // subtracting two marks' time values gives the milliseconds between steps. For
            // example, label "load" with step 2 starts "load:step=2,frameid=".
            Log.v("profile", label + ":step=" + step + ",frameid=" + frameId + ",pageid=" + pageId
                    + ",instanceid=" + instanceId + ",time=" + System.currentTimeMillis());
        }
    }
}
