/*
 * Adapts an observable to a maybe-style consumer by keeping only the last item seen.
 * MaybeSubscriber stores each onNext value, overwriting the previous one. On completion it emits
 * that value through onSuccess, or signals onComplete if no item arrived. On error it drops the
 * value and forwards the error.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableToMaybe<T> extends ObservableSource2<T> {

    public final ObservableSource<T> source;

    public ObservableToMaybe(ObservableSource<T> source) {
        this.source = source;
    }


    @Override
    public void subscribeActual(MaybeConsumer<? super T> observer) {
        source.subscribe(new MaybeSubscriber<T>(observer));
    }

    public static final class MaybeSubscriber<T> implements Observer2<T>, ResourceDisposable {

        public final MaybeConsumer<? super T> downstream;

        public ResourceDisposable upstream;

        public T value;

        public MaybeSubscriber(MaybeConsumer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            // Disposed state is tracked by the DISPOSED marker, which is set by dispose and by
            // either terminal event.
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            // For items 1, 2, 3 followed by completion, only 3 reaches onSuccess; a null stored
            // value counts as no item.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
