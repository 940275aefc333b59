/*
 * Filters each parallel lane of a source. Subscribing wraps every downstream subscriber in a
 * filtering parent at the same index, then subscribes the source with those parents. Each parent
 * tests values with the shared predicate and forwards only those that pass. A predicate failure
 * cancels upstream and ends that lane with the error.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Filters out values that make a filter function return false.
 *
 * @param <T> the value type
 */
public final class tz4<T> extends PublisherBase<T> {

    public final PublisherBase<T> source;

    public final hq4<? super T> predicate;

    public tz4(PublisherBase<T> source, hq4<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribeActual(l06<? super T>[] subscribers) {
        if (!validate(subscribers)) {
            return;
        }
        int n = subscribers.length;

        @SuppressWarnings("unchecked")
        l06<T>[] parents = new l06[n];

        for (int i = 0; i < n; i++) {
            l06<? super T> subscriber = subscribers[i];
            // A conditional subscriber reports whether it accepted a value, so its wrapper returns
            // that answer. Other subscribers get a wrapper that counts every passed value as
            // taken.
            if (subscriber instanceof ConditionalSink) {
                parents[i] = new b<T>((ConditionalSink<? super T>) subscriber, predicate);
            } else {
                parents[i] = new c<T>(subscriber, predicate);
            }
        }

        source.subscribeActual(parents);
    }

    public static final class c<T> extends a<T> {

        public final l06<? super T> downstream;

        public c(l06<? super T> actual, hq4<? super T> filter) {
            super(filter);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(SubscriptionControl s) {
            // The subscription is kept only when no upstream is set yet. The wrapper itself goes
            // downstream, so requests and cancels pass through a to upstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                np4.b(e);
                cancel();
                onError(e);
                return false;
            }
            if (b) {
                downstream.onNext(t);
                return true;
            }
            return false;
        }

        @Override
        public void onError(Throwable t) {
            // A late error is not forwarded; it goes to h35.Y, so downstream sees at most one
            // terminal signal.
            if (done) {
                h35.Y(t);
                return;
            }
            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            downstream.onComplete();
        }
    }

    public static final class b<T> extends a<T> {

        public final ConditionalSink<? super T> downstream;

        public b(ConditionalSink<? super T> actual, hq4<? super T> filter) {
            super(filter);
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(SubscriptionControl s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }
            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                np4.b(e);
                cancel();
                onError(e);
                return false;
            }
            if (b) {
                // The downstream's own answer is returned, so a value it rejects counts as
                // dropped.
                return downstream.tryOnNext(t);
            }
            return false;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                h35.Y(t);
                return;
            }
            done = true;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            downstream.onComplete();
        }
    }

    /**
     * Holds the state both wrappers share. The done flag, set by onError or onComplete, stops
     * further delivery.
     */
    public abstract static class a<T> implements ConditionalSink<T>, SubscriptionControl {

        public final hq4<? super T> predicate;

        public SubscriptionControl upstream;

        public boolean done;

        public a(hq4<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void onNext(T t) {
            // A dropped value used up one unit of demand without reaching downstream, so one more
            // is requested. For example, if downstream requests 3 and one of them is filtered out,
            // request(1) brings a third passing value. No request is made after termination.
            if (!tryOnNext(t) && !done) {
                upstream.request(1);
            }
        }

        @Override
        public final void request(long n) {
            upstream.request(n);
        }

        @Override
        public final void cancel() {
            upstream.cancel();
        }
    }
}
