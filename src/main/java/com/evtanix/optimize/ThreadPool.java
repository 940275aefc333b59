/*
 * Static forwarders to unnamed.ThreadPool. Nothing is created here; each call returns or acts on
 * what that class holds.
 */
package com.evtanix.optimize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** The older pages' name for the app's shared pool and scheduler (the same ones as unnamed.ThreadPool). */
public final class ThreadPool {

    private ThreadPool() {
    }

    public static ExecutorService getInstance() {
        return unnamed.ThreadPool.getExecutor();
    }

    public static ScheduledExecutorService getScheduler() {
        return unnamed.ThreadPool.getScheduler();
    }

    /**
     * future and mayInterrupt are passed unchanged to unnamed.ThreadPool.cancelTask.
     */
    public static void cancel(ScheduledFuture<?> future, boolean mayInterrupt) {
        unnamed.ThreadPool.cancelTask(future, mayInterrupt);
    }
}
