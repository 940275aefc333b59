/*
 * The wrapper is immutable: each operator returns a new wrapper around the operated RxJava source,
 * so the caller must keep the returned object. Nothing runs until subscribe is called. subscribeOn
 * picks the thread on which the request call runs, and observeOn picks the thread for the
 * callbacks.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** The app's observable over an RxJava one, made from a cloud request. */
public final class Observable<T> {
    private final io.reactivex.Observable<T> source;

    private Observable(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    /** One item: the request's parsed answer. */
    public static <T> Observable<T> fromCloudRequest(CloudRequest<T, ?> request) {
        // fromCallable runs request.call again for each subscriber. An exception thrown by the
        // call, or a null result, goes to onError instead of onNext.
        return new Observable<>(io.reactivex.Observable.fromCallable(request::call));
    }

    public Observable<T> delaySubscription(long delay, TimeUnit unit) {
        return new Observable<>(source.delaySubscription(delay, unit));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(source.subscribeOn(scheduler));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(source.observeOn(scheduler));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        // The returned handle only forwards to RxJava's handle, so disposing it stops the same
        // subscription.
        io.reactivex.disposables.Disposable inner = source.subscribe(onNext, onError, onComplete);
        return new Disposable() {
            @Override
            public void dispose() {
                inner.dispose();
            }

            @Override
            public boolean isDisposed() {
                return inner.isDisposed();
            }
        };
    }
}
