/*
 * Emits true if every item from the source passes the predicate, and false at the first item that
 * fails. AllMatchSubscriber subscribes to the source, requests every item, cancels upstream on the
 * first false or on a predicate exception, and sends exactly one terminal signal downstream. The
 * `done` flag stops later signals. fuseToFlowable gives the same test as a FlowableAll, through
 * RxPlugins assembly hooks.
 */
package unnamed;

import io.reactivex.internal.operators.flowable.FlowableAll;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Returns a Single that emits a single Boolean value that indicates whether all items emitted by a
 * source Flowable satisfy a condition.
 *
 * @param <T> the value type of the items emitted by the source Publisher
 *
 */
public final class AllMatchSingle<T> extends Observable2<Boolean> implements FlowableFusion<Boolean> {

    public final FlowableSource<T> source;
    public final PredicateFunc<? super T> predicate;

    public AllMatchSingle(FlowableSource<T> source, PredicateFunc<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer3<? super Boolean> observer) {
        // Each subscriber gets its own AllMatchSubscriber, so state is never shared between
        // subscriptions.
        source.subscribe(new AllMatchSubscriber<T>(observer, predicate));
    }

    @Override
    public FlowableSource<Boolean> fuseToFlowable() {
        return RxPlugins.onAssembly(new FlowableAll<T>(source, predicate));
    }

    public static final class AllMatchSubscriber<T> implements FlowableSink<T>, ResourceDisposable {

        public final Observer3<? super Boolean> downstream;

        public final PredicateFunc<? super T> predicate;

        public SubscriptionControl upstream;

        public boolean done;

        public AllMatchSubscriber(Observer3<? super Boolean> observer,
                PredicateFunc<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(SubscriptionControl subscription) {
            // validate refuses a second subscription, so only the first one is stored and
            // requested.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                downstream.onSubscribe(this);

                // Unbounded demand, because the answer needs every item up to the first failure.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Other errors cancel upstream and go through onError,
                // which sets done.
                ErrorUtils.throwIfFatal(e);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(e);
                return;
            }

            // The first failing item ends everything: upstream is cancelled, false is emitted
            // once, and later items are ignored.
            if (!b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (done) {
                // A late error after termination goes to the global handler so downstream never
                // gets a second terminal signal.
                RxPlugins.onError(throwable);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            // Completion with no failing item gives true, including for an empty source.
            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            // Both termination and dispose leave upstream as CANCELLED, which this test relies on.
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
