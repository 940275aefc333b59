package unnamed;

import android.util.Log;

/** Plain app log used by the socket session; debug output only when enabled. */
public final class Logger {
    private static volatile boolean debugEnabled;

    private Logger() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** A traced event with its frame, page and package ids (-1 when not known). */
    public static void trace(String tag, int frameId, int pageId, int packageId, String message) {
        if (debugEnabled) {
            Log.d(tag, "frame=" + frameId + " page=" + pageId + " package=" + packageId + " " + message);
        }
    }

    /** A timing mark of one step of a request. */
    public static void profile(int frameId, int pageId, int packageId, int step, String label) {
        if (debugEnabled) {
            Log.v("profile", label + " step=" + step + " frame=" + frameId + " page=" + pageId + " at "
                    + System.currentTimeMillis());
        }
    }
}
