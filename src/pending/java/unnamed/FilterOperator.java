/*
 * Relays items from the source until one satisfies the predicate. Each item is passed downstream
 * first and tested afterward, and the first match cancels upstream and completes, so the matching
 * item is the last one emitted. FilterSubscriber sits between the source and the subscriber handed
 * to i6, and its done flag limits terminal signals to one.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FilterOperator<T> extends ss4<T, T> {
    public final hq4<? super T> predicate;

    public FilterOperator(rn4<T> source, hq4<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void i6(l06<? super T> s) {
        v1.h6(new FilterSubscriber<>(s, predicate));
    }

    public static final class FilterSubscriber<T>
            implements wn4<T>, m06 {
        public final l06<? super T> downstream;
        public final hq4<? super T> predicate;

        public m06 upstream;

        public boolean done;

        public FilterSubscriber(l06<? super T> downstream, hq4<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // After completion or an earlier error, a further error goes to h35.Y instead of
            // downstream.
            if (!this.done) {
                this.done = true;
                this.downstream.onError(t);
            } else {
                h35.Y(t);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                this.downstream.onNext(t);
                boolean b;
                // A throwing predicate cancels upstream and becomes onError; the item that
                // triggered it has already been emitted.
                try {
                    b = this.predicate.test(t);
                } catch (Throwable e) {
                    np4.b(e);
                    upstream.cancel();
                    onError(e);
                    return;
                }
                if (b) {
                    this.done = true;
                    this.upstream.cancel();
                    this.downstream.onComplete();
                }
            }
        }

        @Override
        public void onSubscribe(m06 s) {
            // Only the first valid subscription is kept; this subscriber then presents itself
            // downstream, so request and cancel go through it.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }
    }
}
