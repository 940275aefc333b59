/*
 * Gives one lazily created cached thread pool for background work and a Handler on the main looper
 * for main-thread work. post always queues the task, while runOnUiThread runs it at once when the
 * caller is already on the main thread.
 */
package com.evtanix.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background pool and main-thread posting.
 */
public final class ThreadUtils {
    private static volatile ExecutorService threadPool;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static ExecutorService getThreadPool() {
        // This is double-checked locking on a volatile field, so only one pool is created. A pool
        // that has been shut down is replaced by a new one on the next call. A cached pool creates
        // threads on demand and reuses idle ones.
        if (threadPool == null || threadPool.isShutdown()) {
            synchronized (ThreadUtils.class) {
                if (threadPool == null || threadPool.isShutdown()) {
                    threadPool = Executors.newCachedThreadPool();
                }
            }
        }
        return threadPool;
    }

    public static void post(Runnable runnable) {
        // The task always waits in the queue, even when called from the main thread, so it runs
        // after the current message.
        MAIN.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // When the caller is on the main looper, the runnable runs synchronously before this
        // method returns; otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Posts it to the main thread for that view (the first page's nodes). */
    public static void post(android.view.View view, Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs it on the main thread for that view (the first page's nodes). */
    public static void runOnMainThread(android.view.View view, Runnable runnable) {
        runOnUiThread(runnable);
    }
}
