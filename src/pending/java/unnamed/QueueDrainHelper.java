package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.queue.SpscArrayQueue;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static helpers for queue drain loops. In the post-complete protocol, one AtomicLong holds both
 * the completion flag and the outstanding request count.
 */
public final class QueueDrainHelper {

    /**
     * The sign bit marks completion, and REQUEST_MASK covers the other 63 bits. For example,
     * TERMINATED_FLAG | 5 means completed with 5 items still requested.
     */
    public static final long TERMINATED_FLAG = Long.MIN_VALUE;
    public static final long REQUEST_MASK = Long.MAX_VALUE;

    private QueueDrainHelper() {
        //no instances
        throw new IllegalStateException("No instances!");
    }

    /**
     * Check the termination status and dispose one of the resources
     * if any.
     *
     * @param done      the current done status, once required true
     * @param empty     the current empty status, once required true
     * @param a         the observer
     * @param delayError delay the error?
     * @param q         the queue to clear
     * @param rd        a resource to dispose if terminated
     * @param sp        the drain state to query
     * @param <T>       the value type
     * @param <U>       the output type
     * @return true if the content is terminated
     */
    public static <T, U> boolean checkTerminated(boolean done, boolean empty, Observer2<?> a,
                                                 boolean delayError,
                                                 SimpleQueue<?> q, ResourceDisposable rd, SignalProducer<T, U> sp) {
        // A failed producer takes priority over done and empty. Queued items are dropped and rd is
        // disposed, but a receives no signal.
        if (sp.isFailed()) {
            q.clear();
            rd.dispose();
            return true;
        }
        if (done) {
            // With delayError, an error is held until the queue is empty, so every queued item is
            // delivered first. Without it, an error clears the queue and is signalled at once. In
            // both modes, completion waits for an empty queue.
            if (delayError) {
                if (empty) {
                    if (rd != null) {
                        rd.dispose();
                    }
                    Throwable error = sp.getError();
                    if (error != null) {
                        a.onError(error);
                    } else {
                        a.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable error = sp.getError();
                if (error != null) {
                    q.clear();
                    if (rd != null) {
                        rd.dispose();
                    }
                    a.onError(error);
                    return true;
                } else if (empty) {
                    if (rd != null) {
                        rd.dispose();
                    }
                    a.onComplete();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Check the termination status with a Subscriber as target.
     *
     * @param done    the current done status, once required true
     * @param empty   the current empty status, once required true
     * @param a       the subscriber
     * @param delayError delay the error?
     * @param q       the queue to clear
     * @param cs    the drain state to query
     * @param <T>     the value type
     * @param <U>     the output type
     * @return true if the content is terminated
     */
    public static <T, U> boolean checkTerminatedObserver(boolean done, boolean empty, Subscriber<?> a,
                                                         boolean delayError, SimpleQueue<?> q, ConditionalSubscriber<T, U> cs) {
        // When cs is done, the queue is cleared and true is returned without signalling a.
        // Disposing any resource is left to the caller.
        if (cs.isDone()) {
            q.clear();
            return true;
        }
        if (done) {
            if (delayError) {
                if (empty) {
                    Throwable error = cs.getError();
                    if (error != null) {
                        a.onError(error);
                    } else {
                        a.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable error = cs.getError();
                if (error != null) {
                    q.clear();
                    a.onError(error);
                    return true;
                }
                if (empty) {
                    a.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Create a queue with the given capacity hint.
     *
     * @param <T>      the value type
     * @param capacity the capacity hint, if less than zero,
     *                 an unbounded queue should be returned
     * @return the queue
     */
    public static <T> SimpleQueue<T> createQueue(int capacity) {
        // A negative capacity selects an unbounded queue with -capacity as its hint, so -16 gives
        // an unbounded queue sized from 16. Zero or more gives a bounded single-producer,
        // single-consumer array queue.
        if (capacity < 0) {
            return new UnboundedQueue<T>(-capacity);
        }
        return new SpscArrayQueue<T>(capacity);
    }

    /**
     * Drain the queue if there is a request and handles the case for the Observer2 target.
     *
     * @param q        the optional queue to poll
     * @param a        the Observer2 to whom items should be delivered
     * @param delayError delay the error until empty?
     * @param d        the optional resource to dispose if an error or cancellation happens
     * @param sp       the Signalproducer to drain
     * @param <T>      the value type
     * @param <U>      the output type
     */
    public static <T, U> void drainLoop(PlainQueue<T> q, Observer2<? super U> a,
                                        boolean delayError, ResourceDisposable d, SignalProducer<T, U> sp) {
        // missed starts at 1 for the pass the caller claimed. Each round passes -missed to
        // requestMore and keeps the result, and the loop ends only when that result is 0.
        int missed = 1;

        for (; ; ) {
            // Here sp.isCancelled() serves as the done flag, so a terminal state is noticed before
            // any poll.
            if (checkTerminated(sp.isCancelled(), q.isEmpty(), a, delayError, q, d, sp)) {
                return;
            }

            for (; ; ) {
                // done is read before polling. An empty poll after done was true therefore means
                // no item can still be pending.
                boolean d1 = sp.isCancelled();
                T value = q.poll();
                boolean empty = value == null;

                if (checkTerminated(d1, empty, a, delayError, q, d, sp)) {
                    return;
                }

                if (empty) {
                    break;
                }

                sp.emit(a, value);
            }

            missed = sp.requestMore(-missed);
            if (missed == 0) {
                break;
            }
        }
    }


    /**
     * Drain the queue if there is a request and handles the case for the Subscriber target.
     *
     * @param <T>    the value type
     * @param <U>    the output type
     * @param q      the optional queue to poll
     * @param a      the Subscriber to whom items should be delivered
     * @param delayError delay the error until empty?
     * @param resource   the optional resource to dispose if an error or cancellation happens
     * @param cs     the Signalproducer to drain
     */
    public static <T, U> void drainRequested(PlainQueue<T> q, Subscriber<? super U> a,
                                             boolean delayError, ResourceDisposable resource, ConditionalSubscriber<T, U> cs) {
        int missed = 1;

        for (; ; ) {
            // done is read before polling, so "done and empty" cannot miss an item enqueued just
            // before completion.
            boolean d = cs.isCancelled();
            T t = q.poll();
            boolean empty = t == null;

            if (checkTerminatedObserver(d, empty, a, delayError, q, cs)) {
                if (resource != null) {
                    resource.dispose();
                }
                return;
            }

            if (empty) {
                // With the queue empty, the missed count is settled. The loop only exits when no
                // further work was signalled.
                missed = cs.requestFusion(-missed);
                if (missed == 0) {
                    break;
                }
            } else {
                // Long.MAX_VALUE counts as unbounded, so produced is not called for it. A bounded
                // count is reduced only when tryOnNext accepted the item.
                long requestFusion = cs.requested();
                if (requestFusion != 0) {
                    if (cs.tryOnNext(a, t)) {
                        if (requestFusion != Long.MAX_VALUE) {
                            cs.produced(1);
                        }
                    }
                } else {
                    // An item is waiting but nothing was requested. The queue is dropped, the
                    // resource is disposed and a MissingBackpressureException ends the stream.
                    q.clear();
                    if (resource != null) {
                        resource.dispose();
                    }
                    a.onError(new MissingBackpressureException("Could not emit value due to lack of requests."));
                    return;
                }
            }
        }
    }

    /**
     * Call the predicate safely.
     *
     * @param stop the predicate to execute
     * @return true if the predicate indicates termination or the predicate thrown an exception
     */
    public static boolean callSafely(ThrowingBooleanSupplier stop) {
        // A throwing predicate counts as "stop". Fatal throwables are rethrown by throwIfFatal
        // instead of being swallowed.
        try {
            return stop.getAsBoolean();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            return true;
        }
    }

    // Marks the state as terminated and drains the remaining items if there are outstanding requests.
    public static <T> void postComplete(Subscriber<? super T> actual, Queue<T> queue, AtomicLong state,
                                        ThrowingBooleanSupplier isCancelled) {

        // An empty queue completes at once and leaves state untouched.
        if (queue.isEmpty()) {
            actual.onComplete();
            return;
        }

        // First emits as many items as are already requested. If that terminated the subscriber,
        // there is nothing left to flag.
        if (postCompleteDrain(state.get(), actual, queue, state, isCancelled)) {
            return;
        }

        for (; ; ) {
            long r = state.get();

            // The flag is already set, so another call has taken over completion.
            if ((r & TERMINATED_FLAG) != 0) {
                return;
            }

            long u = r | TERMINATED_FLAG;
            if (state.compareAndSet(r, u)) {
                // The drain runs again only when requests were outstanding. With r == 0, the next
                // postCompleteRequest sees exactly TERMINATED_FLAG and starts the drain itself.
                if (r != 0L) {
                    postCompleteDrain(u, actual, queue, state, isCancelled);
                }
                return;
            }
        }
    }

    // Emits queued items up to the requested amount; returns true once the subscriber was terminated or cancelled.
    public static <T> boolean postCompleteDrain(long n, Subscriber<? super T> actual, Queue<T> queue, AtomicLong state,
                                                ThrowingBooleanSupplier isCancelled) {

        // e carries the same flag bit as n, so e != n compares only the request part. For example,
        // with n = FLAG|3 and e = FLAG, three emissions make them equal.
        long e = n & TERMINATED_FLAG;

        for (; ; ) {

            while (e != n) {
                boolean cancelled = callSafely(isCancelled);

                if (cancelled) {
                    return true;
                }

                T t = queue.poll();

                if (t == null) {
                    actual.onComplete();
                    return true;
                }

                actual.onNext(t);
                e++;
            }

            if (callSafely(isCancelled)) {
                return true;
            }

            if (queue.isEmpty()) {
                actual.onComplete();
                return true;
            }

            // Re-reading state picks up requests added by postCompleteRequest while this drain was
            // running.
            n = state.get();

            if (n == e) {

                // The emitted count is subtracted and the flag is kept. For example, FLAG|3 minus
                // 3 leaves FLAG, so the drain stops until more is requested.
                n = state.addAndGet(-(e & REQUEST_MASK));

                if ((n & REQUEST_MASK) == 0L) {
                    return false;
                }

                e = n & TERMINATED_FLAG;
            }
        }
    }

    /**
     * Adds n to the request part and keeps the completion flag. It drains itself only when the
     * previous state was exactly TERMINATED_FLAG, meaning completed with no requests outstanding.
     * Otherwise a running drain sees the new amount on its next state read. Returns true only when
     * it ran that drain.
     */
    public static <T> boolean postCompleteRequest(long n, Subscriber<? super T> actual, Queue<T> queue, AtomicLong state,
                                                  ThrowingBooleanSupplier isCancelled) {

        for (; ; ) {
            long r = state.get();

            // extract the current request amount
            long u = r & REQUEST_MASK;
            // preserve COMPLETED flag
            long v = r & TERMINATED_FLAG;

            long next = RequestHelper.addCap(u, n);
            if (state.compareAndSet(r, next | v)) {
                // if the OnComplete arrived before request
                if (r == TERMINATED_FLAG) {
                    postCompleteDrain(n | TERMINATED_FLAG, actual, queue, state, isCancelled);
                    return true;
                }
                return false;
            }
        }
    }

    public static void requestN(SubscriptionControl sp, int n) {
        // A negative n means unbounded and is sent as Long.MAX_VALUE.
        sp.request(n < 0 ? Long.MAX_VALUE : n);
    }

}
