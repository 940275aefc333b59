package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Lifts a function to the current Observable and returns a new Observable that when subscribed to will pass
 * the values of the current Observable through the Operator function.
 *
 * @param <R> the output value type
 * @param <T> the input value type
 */
public final class ObservableLift<R, T> extends AbstractObservable<T, R> {
    public final ObservableOperator<? extends R, ? super T> operator;

    public ObservableLift(ObservableSource<T> source, ObservableOperator<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Observer2<? super R> s) {
        Observer2 upstream;
        try {
            // The operator wraps the downstream observer; a null result is rejected here rather
            // than failing later inside the source.
            upstream = ObjectHelper.requireNonNull(operator.apply(s), "Operator " + operator + " returned a null Observer");
        } catch (NullPointerException e) { // NOPMD
            // NullPointerExceptions pass through unchanged so the null-observer message reaches
            // the caller as is.
            throw e;
        } catch (Throwable e) {
            FatalThrowables.throwIfFatal(e);
            // can't call op.onError because the upstream may already be terminated so op will appear as if it threw an error during subscription
            GlobalErrorHandler.onError(e);
            // Other failures are reported globally first, then rethrown wrapped in a
            // NullPointerException with the original as cause, since that is the only exception
            // type subscribe may throw.
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }

        // Subscribing the source happens only after the operator produced a non-null observer.
        source.subscribe(upstream);
    }

}
