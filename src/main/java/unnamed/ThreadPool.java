/*
 * Holds two lazily made static executors: a cached pool for one-off work and a scheduler with two
 * core threads for delayed tasks. getExecutor and getScheduler, and their aliases, create each
 * executor on first use or after shutdown, under the class lock. So a get that follows shutdown
 * yields a working executor, while references taken earlier keep the stopped one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared background pool and scheduler for page work (downloads, configs, delays). */
public final class ThreadPool {

    private static ExecutorService executor;
    private static ScheduledExecutorService scheduler;

    private ThreadPool() {
    }

    private static ThreadFactory factory(final String name) {
        // Each factory has its own counter, so threads are named thread-pool-1, thread-pool-2 and
        // so on.
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive when only pool threads remain.
            t.setDaemon(true);
            return t;
        };
    }

    /** The shared pool, made again after {@link #shutdown()}. */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool(factory("thread-pool"));
        }
        return executor;
    }

    public static ExecutorService getInstance() {
        return getExecutor();
    }

    public static ExecutorService get() {
        return getExecutor();
    }

    public static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(2, factory("thread-scheduler"));
        }
        return scheduler;
    }

    /** Cancels a scheduled task if there is one that has not finished. */
    public static void cancelTask(ScheduledFuture<?> future, boolean mayInterrupt) {
        if (future != null && !future.isDone()) {
            future.cancel(mayInterrupt);
        }
    }

    /** Stops both pools; queued tasks are dropped. */
    public static synchronized void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and returns queued ones without running them.
            // Setting the field to null lets the next get create a new executor.
            executor.shutdownNow();
            executor = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
