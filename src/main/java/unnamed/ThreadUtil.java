/*
 * Wraps one Handler on the main Looper, created when the class loads, so post, postDelayed and
 * cancel all target the main message queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Main-thread posting: now, later, or at once when already on the main thread; and cancelling. */
public final class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The runnable runs synchronously here, so the caller sees its effects before
            // returning. Posting would defer it until after the current message.
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Drops a posted runnable that has not run yet. */
    public static void cancel(Runnable runnable) {
        // removeCallbacks drops every pending post of this same Runnable instance, so callers must
        // keep the instance they posted.
        MAIN.removeCallbacks(runnable);
    }
}
