/*
 * Sends messages to logcat at debug level, and String.valueOf turns a null message into "null".
 */
package unnamed;

import android.util.Log;

/**
 * Writes DebugLog lines to the console (logcat).
 */
public class ConsoleLogAdapter {
    public void log(String message) {
        Log.d("DebugLog", String.valueOf(message));
    }
}
