/*
 * Each subscription wraps the observer so the callback runs before the terminal signal is passed
 * on, and the callback's own failure is folded into that signal.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

/**
 * Calls a callback function when a SingleSource terminates (having called its SingleObserver's
 * onSuccess or onError methods).
 *
 * @param <T> the value type
 */
public final class SingleDoOnEvent<T> extends Single<T> {

    public final SingleSource<T> source;

    public final BiConsumer<? super T, ? super Throwable> onEvent;

    public SingleDoOnEvent(SingleSource<T> source, BiConsumer<? super T, ? super Throwable> onEvent) {
        this.source = source;
        this.onEvent = onEvent;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnEventObserver(observer));
    }

    public final class DoOnEventObserver implements SingleObserver<T> {

        private final SingleObserver<? super T> downstream;

        public DoOnEventObserver(SingleObserver<? super T> observer) {
            downstream = observer;
        }

        @Override
        public void onError(Throwable e) {
            try {
                // The callback gets a null value here; if it throws, the observer receives a
                // CompositeException holding both the original error and the callback's.
                onEvent.accept(null, e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // A throwing callback turns success into failure: the observer gets the callback's
                // exception and never the value.
                onEvent.accept(value, null);
            } catch (Throwable e) {
                // throwIfFatal rethrows fatal errors instead of passing them downstream.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }

    }
}
