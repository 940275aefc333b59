/*
 * Writes one message to the Android log at error level under the tag ErrorLogger.
 */
package unnamed;

import android.util.Log;

/** Logs an error the app keeps going after. */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, message);
    }
}
