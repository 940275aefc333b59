/*
 * A minimal tagged log: log is an alias of debug, which writes only while enabled, and error
 * always writes.
 */
package unnamed;

import android.util.Log;

/** Tagged log of the task and device helpers; debug lines only while enabled, errors always. */
public final class Logger5 {

    /**
     * Volatile and false at start; there is no default tag, so every call passes its own.
     */
    private static volatile boolean enabled = false;

    private Logger5() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
