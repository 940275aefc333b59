/*
 * Passes every signal from a source through a HidingSubscriber, so downstream subscribers see the
 * wrapper instead of the upstream subscription and cannot reach it directly. Requests and
 * cancellation go back to the stored upstream. onSubscribe accepts only one upstream, relying on
 * SubscriptionHelper.validate to reject a null or a second one.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Wraps a Flowable and hides its identity as well as its Subscription.
 * @param <T> the value type
 */
public final class HidingFlowable<T> extends AbstractUpstreamFlowable<T, T> {

    public HidingFlowable(SourceFlowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(DataSubscriber<? super T> s) {
        source.subscribe(new HidingSubscriber<T>(s));
    }

    public static final class HidingSubscriber<T> implements FlowableEventSubscriber<T>, SubscriptionControl {

        public final DataSubscriber<? super T> downstream;

        public SubscriptionControl upstream;

        public HidingSubscriber(DataSubscriber<? super T> s) {
            this.downstream = s;
        }

        @Override
        public void onSubscribe(SubscriptionControl s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets this wrapper rather than s, which is what keeps the upstream
                // hidden.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
