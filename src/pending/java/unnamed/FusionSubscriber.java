/*
 * Base for an operator that sits between an upstream subscription and a downstream subscriber.
 * request, cancel, isEmpty and clear pass straight through to the upstream. onSubscribe validates
 * and stores the upstream and keeps it as a queue when it implements xq4. If isReady allows, it
 * then subscribes the downstream to this object and calls the onStart hook. The completed flag
 * makes the first onComplete or onError final: later completions are dropped and later errors go
 * to h35.Y. establishFusion negotiates a mode with the upstream queue, while both offer methods
 * always throw.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class FusionSubscriber<T, R> implements wn4<T>, xq4<R> {
    public final l06<? super R> downstream;
    public boolean completed;
    public m06 upstream;
    public xq4<T> queueSubscription;
    public int fusionMode;

    public FusionSubscriber(l06<? super R> actual) {
        this.downstream = actual;
    }

    public void onStart() {
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Cancels the upstream before routing the error through onError, so the source stops producing
     * while the downstream learns of the failure.
     */
    public final void fail(Throwable t) {
        np4.b(t);
        upstream.cancel();
        onError(t);
    }

    @Override
    public void onComplete() {
        if (completed) {
            return;
        }
        completed = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        if (completed) {
            h35.Y(t);
            return;
        }
        completed = true;
        downstream.onError(t);
    }

    @Override
    public final void onSubscribe(m06 s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof xq4) {
                this.queueSubscription = (xq4<T>) s;
            }
            // When a subclass overrides isReady to return false, the downstream is never
            // subscribed and onStart never runs.
            if (isReady()) {
                downstream.onSubscribe(this);
                onStart();
            }
        }
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        // isEmpty and clear use queueSubscription, which is set only when the upstream implemented
        // xq4.
        return queueSubscription.isEmpty();
    }

    @Override
    public void clear() {
        queueSubscription.clear();
    }

    public final int establishFusion(int mode) {
        wq4 qs = queueSubscription;
        // Example: mode 3 is passed upstream and a nonzero reply is kept in fusionMode. Mode 7 has
        // the 4 bit set, so 0 is returned without asking the upstream.
        if (qs != null && (mode & 4) == 0) {
            int m = qs.requestFusion(mode);
            if (m != 0) {
                fusionMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
