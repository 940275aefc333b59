/*
 * Reduces a multi-item source to a single result. Downstream gets the last item received, or the
 * default value if no item arrived, or a NoSuchElementException if there is neither. The observer
 * keeps only the latest onNext value and decides the outcome at completion, while errors are
 * passed straight through.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class MaybeToSingleDefault<T> extends Observable2<T> {
    public final ObservableSource<T> source;
    public final T defaultValue;

    public MaybeToSingleDefault(ObservableSource<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(Observer3<? super T> consumer) {
        source.subscribe(new MaybeToSingleObserver<T>(consumer, defaultValue));
    }

    public static final class MaybeToSingleObserver<T> implements Observer2<T>, ResourceDisposable {

        public final Observer3<? super T> downstream;

        public final T defaultValue;

        public ResourceDisposable upstream;

        public T value;

        public MaybeToSingleObserver(Observer3<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            // RxJava's validate rejects a null upstream or a second one, so downstream receives
            // onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // Each item overwrites the previous one; for items 1, 2, 3 followed by completion,
            // downstream receives 3.
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            // Drops the held item so it is not kept after the error.
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // Marking the upstream disposed on termination makes isDisposed report true afterward.
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            // A received item wins over the default; with no item and a null default, the result
            // is NoSuchElementException.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
