/*
 * Turns a Publisher into a Single that succeeds with the last item the source emits before
 * completing. If the source emits nothing it succeeds with the default value, or fails with
 * NoSuchElementException when the default is null. subscribeActual attaches a
 * SingleElementSubscriber, which requests every item, keeps only the latest one and signals the
 * SingleObserver once, on completion or error.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.NoSuchElementException;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class SingleFromPublisher<T> extends Single<T> {
    public final Publisher<T> source;
    public final T defaultValue;

    public SingleFromPublisher(Publisher<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    public void subscribeActual(SingleObserver<? super T> s) {
        this.source.subscribe(new SingleFromPublisher.SingleElementSubscriber(s, this.defaultValue));
    }

    public static final class SingleElementSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final T defaultValue;
        public Subscription upstream;
        public T value;

        public SingleElementSubscriber(SingleObserver<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
        }

        /**
         * Cancels upstream and stores the cancelled marker that isDisposed compares against.
         */
        public void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Long.MAX_VALUE requests an unbounded number of items, so the source is never
                // held back.
                s.request(9223372036854775807L);
            }

        }

        public void onNext(T t) {
            // Each item overwrites the previous one; for a source emitting 1, 2, 3 the Single
            // receives 3.
            this.value = t;
        }

        public void onError(Throwable t) {
            this.upstream = SubscriptionHelper.CANCELLED;
            // Clearing value releases the last item before the error goes downstream.
            this.value = null;
            this.downstream.onError(t);
        }

        public void onComplete() {
            this.upstream = SubscriptionHelper.CANCELLED;
            T v = this.value;
            // A null stored value means no item arrived, since Reactive Streams forbids null
            // items.
            if (v != null) {
                this.value = null;
                this.downstream.onSuccess(v);
            } else {
                v = this.defaultValue;
                if (v != null) {
                    this.downstream.onSuccess(v);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }

        }
    }
}
