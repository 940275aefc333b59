/*
 * Static helpers that check a scheduler for null: one builds it from a factory, the other passes a
 * given one through.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Where the main-thread scheduler is made: initMainThreadScheduler builds it once from its
 * factory, onMainThreadScheduler hands it out.
 */
public final class RxPlugins {

    private RxPlugins() {
        // Also thrown when the constructor is called through reflection, so no instance can exist.
        throw new AssertionError("No instances.");
    }

    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Scheduler result;
        try {
            // Any failure from the factory, checked or not, is rethrown wrapped in a
            // RuntimeException; a null result is rejected next.
            result = scheduler.call();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
