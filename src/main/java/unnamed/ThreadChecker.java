/*
 * ensureMainThread throws IllegalStateException unless the calling thread's Looper is the main
 * one, so a thread with no Looper fails too.
 */
package unnamed;

import android.os.Looper;

/**
 * Checks that a call runs on the main thread.
 */
public final class ThreadChecker {
    private ThreadChecker() {
    }

    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
    }
}
