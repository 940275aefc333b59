/*
 * A minimal push-based stream. Subclasses emit in subscribeActual, subscribe checks its arguments
 * and starts the source, and observeOn wraps a source so that each value or error is posted again
 * through a Scheduler. deliver and fail do the shared routing: a failing onNext becomes an error,
 * and an error with no handler, or one whose handler throws, is logged instead of passed on.
 */
package unnamed;

/**
 * A source of values that calls its consumers as they come: subscribe with a value consumer and an
 * error consumer, observeOn to receive them on a scheduler's thread.
 */
public abstract class RxObservable<T> {

    /** Sends every value to onNext; a failure of the source or of onNext goes to onError. */
    protected abstract void subscribeActual(ThrowingConsumer<? super T> onNext,
                                            ThrowingConsumer<? super Throwable> onError);

    public final void subscribe(ThrowingConsumer<? super T> onNext) {
        subscribe(onNext, null);
    }

    /**
     * onError may be null, in which case errors only reach the log through fail; each subscribe
     * calls subscribeActual again.
     */
    public final void subscribe(ThrowingConsumer<? super T> onNext,
                                ThrowingConsumer<? super Throwable> onError) {
        if (onNext == null) {
            throw new NullPointerException("onNext is null");
        }
        subscribeActual(onNext, onError);
    }

    /** The same values, each delivered through the scheduler. */
    public final RxObservable<T> observeOn(final Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        final RxObservable<T> source = this;
        // Each subscribe to the result subscribes to the source anew; nothing is shared between
        // subscribers.
        return new RxObservable<T>() {
            @Override
            protected void subscribeActual(final ThrowingConsumer<? super T> onNext,
                                           final ThrowingConsumer<? super Throwable> onError) {
                source.subscribeActual(new ThrowingConsumer<T>() {
                    @Override
                    public void accept(final T value) {
                        // Every value becomes a separate task, so the order between values, and
                        // between a value and a later error, is the order in which the scheduler
                        // runs its tasks.
                        scheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                deliver(onNext, onError, value);
                            }
                        });
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) {
                        scheduler.scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                fail(onError, e);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * A throwing onNext never escapes: its Throwable goes to fail, so the error handler can be
     * called after earlier values succeeded.
     */
    static <T> void deliver(ThrowingConsumer<? super T> onNext,
                            ThrowingConsumer<? super Throwable> onError, T value) {
        try {
            onNext.accept(value);
        } catch (Throwable e) {
            fail(onError, e);
        }
    }

    static void fail(ThrowingConsumer<? super Throwable> onError, Throwable e) {
        if (onError == null) {
            Logger2.logException(e);
            return;
        }
        try {
            onError.accept(e);
        } catch (Throwable inner) {
            Logger2.logException(inner);
        }
    }
}
