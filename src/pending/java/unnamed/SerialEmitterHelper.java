package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps a downstream's calls serial by sharing a wip counter, which is nonzero while onNext runs,
 * and an error accumulator between threads.
 */
public final class SerialEmitterHelper {

    private SerialEmitterHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * If no other emission is in progress, terminates the downstream with the
     * accumulated error or otherwise calls onComplete.
     *
     * @param actual the consumer to terminate
     * @param wip    the WIP counter
     * @param error  the shared error accumulator
     */
    public static void drainTerminateObserver(
            oo4<?> actual,
            AtomicInteger wip,
            AtomicThrowable error) {
        // Only the caller that moves wip from 0 terminates. Otherwise the running emitter sees the
        // increment and terminates once it finishes.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    /**
     * If no other emission is in progress, terminates the downstream with the
     * accumulated error or otherwise calls onComplete.
     *
     * @param actual the consumer to terminate
     * @param wip    the WIP counter
     * @param error  the shared error accumulator
     */
    public static void drainTerminateSubscriber(
            l06<?> actual,
            AtomicInteger wip,
            AtomicThrowable error) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    /**
     * Adds the given exception to the error accumulator and, if that succeeded and no
     * other emission is in progress, calls onError with the accumulated error.
     * Otherwise the exception is passed to {@code h35.Y}.
     *
     * @param actual  the emitter consumer
     * @param e       the exception to add
     * @param wip     the WIP counter
     * @param error   the shared error accumulator
     */
    public static void addErrorObserver(oo4<?> actual, Throwable e, AtomicInteger wip, AtomicThrowable error) {
        // addThrowable fails once the accumulator has terminated, so a late error goes to h35.Y
        // instead of downstream.
        if (error.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                // terminate hands back the combined error and seals the accumulator against
                // further additions.
                actual.onError(error.terminate());
            }
        } else {
            h35.Y(e);
        }
    }

    /**
     * Adds the given exception to the error accumulator and, if that succeeded and no
     * other emission is in progress, calls onError with the accumulated error.
     * Otherwise the exception is passed to {@code h35.Y}.
     *
     * @param actual  the emitter consumer
     * @param e       the exception to add
     * @param wip     the WIP counter
     * @param error   the shared error accumulator
     */
    public static void addErrorSubscriber(l06<?> actual, Throwable e, AtomicInteger wip, AtomicThrowable error) {
        if (error.addThrowable(e)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate());
            }
        } else {
            h35.Y(e);
        }
    }

    /**
     * Emits the value if there is no other emission in progress, then terminates the
     * downstream if a termination arrived during the emission.
     *
     * @param <T>     the value type
     * @param actual  the consumer to emit to
     * @param value   the value to emit
     * @param wip     the WIP counter
     * @param error   the shared error accumulator
     */
    public static <T> void emitNextObserver(oo4<? super T> actual, T value, AtomicInteger wip, AtomicThrowable error) {
        // A value is dropped, not queued, when another emission or a termination is already in
        // progress.
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }
        actual.onNext(value);

        // A nonzero result means a termination arrived during onNext; this thread delivers it on
        // that caller's behalf.
        if (wip.decrementAndGet() != 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    /**
     * Emits the value if there is no other emission in progress, then terminates the
     * downstream if a termination arrived during the emission.
     *
     * @param <T>     the value type
     * @param actual  the consumer to emit to
     * @param value   the value to emit
     * @param wip     the WIP counter
     * @param error   the shared error accumulator
     */
    public static <T> void emitNextSubscriber(l06<? super T> actual, T value, AtomicInteger wip, AtomicThrowable error) {
        if (wip.get() != 0 || !wip.compareAndSet(0, 1)) {
            return;
        }
        actual.onNext(value);

        if (wip.decrementAndGet() != 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

}
