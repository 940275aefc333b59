/*
 * Gives library code without a Context the running Application and a Handler on the main looper.
 */
package com.evtanix.lib.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The running application and main-thread posting for library code that has no Context. */
public final class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    /** The running application (null only before it is created). */
    public static Application getApp() {
        try {
            // Calls ActivityThread.currentApplication through reflection. Any failure (class or
            // method not found, invocation error) is caught and turned into null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Context getContext() {
        return getApp();
    }

    /** Runs at once on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThreadDelayed(Runnable task, long delayMillis) {
        // This always posts, even from the main thread, and the delay starts when this method is
        // called.
        MAIN.postDelayed(task, delayMillis);
    }
}
