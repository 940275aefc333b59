/*
 * Turns a single-value source into a Boolean result. ContainsObserver sits between the source and
 * the downstream observer and hands itself downstream as the disposal handle. On the first
 * terminal signal it emits whether the received value equals value.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleContains<T> extends Observable2<Boolean> implements HasSource<T> {

    public final SingleSource2<T> source;

    public final Object value;

    public SingleContains(SingleSource2<T> source, Object value) {
        this.source = source;
        this.value = value;
    }

    @Override
    public void subscribeActual(Observer3<? super Boolean> observer) {
        source.subscribe(new ContainsObserver(observer, value));
    }

    @Override
    public SingleSource2<T> source() {
        return source;
    }


    public static final class ContainsObserver implements MaybeResultObserver<Object>, ResourceDisposable {
        public final Observer3<? super Boolean> downstream;

        public final Object value;

        public ResourceDisposable upstream;

        public ContainsObserver(Observer3<? super Boolean> downstream, Object value) {
            this.downstream = downstream;
            this.value = value;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            // DisposableHelper.validate accepts the handle only when none is set yet and rejects a
            // second one, so downstream.onSubscribe runs once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object t) {
            // Each terminal callback swaps in DISPOSED before signalling, so isDisposed then
            // reports true and a later dispose acts on DISPOSED and not on the finished upstream.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(ObjectHelper.equals(t, value));
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            // Completing without a value means nothing could match, so the result is false and not
            // an error.
            downstream.onSuccess(false);
        }
    }
}
