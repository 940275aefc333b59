/*
 * A singleton observable that hands each subscriber a no-op disposable and then does nothing more.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

// Never emits and never terminates.
public final class EmptyObservable extends BaseObservable<Object> {
    public static final BaseObservable<Object> NEVER = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    public void subscribeActual(BaseObserver<? super Object> observer) {
        // onSubscribe is still called, so observers get their required first signal.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }
}
