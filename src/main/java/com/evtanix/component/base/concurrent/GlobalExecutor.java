/*
 * Holds two executors that the static initializer builds once: a fixed-size pool of daemon threads
 * and a main-thread executor. Every accessor, whether static, instance or Companion, returns one
 * of those same two objects, so tasks sent by any route share one queue and one set of threads.
 */
package com.evtanix.component.base.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared executors: a background pool for request bookkeeping and data work, and the
 * main (UI) thread. Reachable as static calls, through {@link #shared} and through the
 * {@link #Companion}/{@link #COMPANION} object.
 */
public final class GlobalExecutor {

    public static final GlobalExecutor shared = new GlobalExecutor();
    public static final Companion Companion = new Companion();
    public static final Companion COMPANION = Companion;

    private static final ExecutorService BACKGROUND;
    private static final Executor MAIN;

    static {
        // Numbers the threads from 1 so each pool thread gets its own name; daemon threads do not
        // keep the JVM alive.
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "global-executor-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
        // Uses at least two threads even on one core; with 8 cores the pool has 8. Core and
        // maximum are equal because an unbounded LinkedBlockingQueue never fills, and the pool
        // only adds threads past the core size when the queue rejects a task.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Lets even core threads end after 30 idle seconds, so an idle app holds no pool threads.
        pool.allowCoreThreadTimeOut(true);
        BACKGROUND = pool;
        final Handler handler = new Handler(Looper.getMainLooper());
        MAIN = command -> {
            // Inline on the main thread, so a task sent from there finishes before the caller goes
            // on, instead of waiting for the current message to end.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        };
    }

    private GlobalExecutor() {
    }

    /** Background pool. */
    public static Executor executor() {
        return BACKGROUND;
    }

    /** Runs on the main thread: at once when called there, else posted to it. */
    public static Executor mainThreadExecutor() {
        return MAIN;
    }

    public static Executor mainExecutor() {
        return MAIN;
    }

    /** Background pool (the same one as {@link #executor()}). */
    public Executor threadExecutor() {
        return BACKGROUND;
    }

    public static final class Companion {
        private Companion() {
        }

        public Executor getExecutor() {
            return BACKGROUND;
        }

        public Executor getThreadExecutor() {
            return BACKGROUND;
        }

        public Executor getMainExecutor() {
            return MAIN;
        }
    }
}
