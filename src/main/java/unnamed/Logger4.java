package unnamed;

import android.util.Log;

/** Log of the communication layer; silent unless logEnabled is set (ConnectionServiceImpl.enableLog). */
public final class Logger4 {
    public static volatile boolean logEnabled;
    public static volatile boolean printEnabled;
    private static final String DEFAULT_TAG = "Communication";

    private Logger4() {
    }

    public static void debug(String tag, String message) {
        if (logEnabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        if (logEnabled) {
            Log.i(tag, message);
        }
    }

    public static void log(String tag, String message) {
        debug(tag, message);
    }

    public static void warn(String tag, String message) {
        if (logEnabled) {
            Log.w(tag, message);
        }
    }

    /** Errors are always logged. */
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable e, String message) {
        Log.e(tag, message, e);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Throwable e, String message) {
        Log.e(DEFAULT_TAG, message, e);
    }

    public static void logException(String tag, Throwable e, String message) {
        Log.e(tag, message, e);
    }
}
