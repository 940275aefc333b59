package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract Subscriber that allows asynchronous cancellation of its subscription.
 * Override {@link #onStart()} to run once the subscription has been established;
 * by default it requests an unbounded amount. {@link #dispose()} cancels the subscription.
 */

public abstract class DisposableSubscriber<T> implements StreamSubscriber<T>, ResourceDisposable {

    public final AtomicReference<SubscriptionControl> subscription = new AtomicReference<SubscriptionControl>();

    /**
     * 继承自DisposableSubscriber的类可以重写此方法以触发对请求响应的处理。默认行为无限制请求。
     */
    public void onStart() {
        // Assumes onSubscribe has already stored the subscription; Long.MAX_VALUE asks for an
        // unbounded amount.
        subscription.get().request(Long.MAX_VALUE);
    }

    /**
     * 执行指定更多的数据请求数量。
     */
    public final void request2(long n) {
        // Calling this before a subscription arrives fails, since the reference is still empty.
        subscription.get().request(n);
    }

    /**
     * 取消订阅并清理分配的任何资源。这个方法是线程安全的。
     */
    public final void cancel() {
        dispose();
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final boolean isDisposed() {
        // Disposed only once the reference holds the cancelled marker, not while it is merely
        // empty.
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(SubscriptionControl s) {
        // The subscription is set once only; a second subscription does not trigger onStart again.
        if (AtomicSetter.setOnce(this.subscription, s, getClass())) {
            onStart();
        }
    }

}
