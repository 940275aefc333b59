/*
 * Runs a finally action when a single source terminates, before the terminal signal reaches the
 * downstream observer; the subscription is passed straight through.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoFinally<T> extends Observable2<T> {

    public final SingleSource<T> source;

    public final ThrowingAction finallyAction;

    public SingleDoFinally(SingleSource<T> source, ThrowingAction finallyAction) {
        this.source = source;
        this.finallyAction = finallyAction;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        source.subscribe(new DoFinallyObserver(observer));
    }

    public final class DoFinallyObserver implements Observer3<T> {

        public final Observer3<? super T> downstream;

        public DoFinallyObserver(Observer3<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // If the action throws after a success, the value is dropped and the action's error is
            // sent instead.
            try {
                finallyAction.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // If the action throws after an error, both errors are combined into a
            // CompositeException so neither is lost.
            try {
                finallyAction.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

    }
}
