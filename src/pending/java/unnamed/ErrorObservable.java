/*
 * Observable that emits no items and signals an error to each subscriber. It calls errorSupplier
 * again for every subscription, so each subscriber gets its own Throwable.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * Signals a Throwable returned by the callback function for each individual Observer.
 *
 * @param <T> the value type
 */
public final class ErrorObservable<T> extends Observable2<T> {
    public final Callable<? extends Throwable> errorSupplier;

    public ErrorObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        Throwable error;
        try {
            // A null from the supplier becomes a NullPointerException. That, or any exception the
            // supplier throws, passes through FatalThrowables.throwIfFatal before onSubscribe and
            // onError are sent.
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable ex) {
            error = ex;
            FatalThrowables.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
