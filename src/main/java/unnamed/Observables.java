/*
 * Each subscription calls deliver with its own consumers and the value, so every subscriber gets a
 * separate delivery.
 */
package unnamed;

import android.os.Looper;

import com.evtanix.plat.android.rxjava.RxTrigger;

/**
 * Makes RxObservables: just emits one value, trigger emits one RxTrigger as a bare signal. The
 * value reaches the subscriber on the main thread: at once when subscribed there, else posted to
 * it (the dialog queues hand work from other threads to the main thread this way).
 */
public final class Observables {

    private Observables() {
    }

    public static <T> RxObservable<T> just(final T value) {
        // A null value fails when the observable is created, before any subscriber exists, rather
        // than at delivery.
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new RxObservable<T>() {
            @Override
            protected void subscribeActual(final ThrowingConsumer<? super T> onNext,
                                           final ThrowingConsumer<? super Throwable> onError) {
                // When subscribe is called on the main thread, the value is delivered during that
                // call. From any other thread, subscribe returns first and the delivery follows
                // later on the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    deliver(onNext, onError, value);
                    return;
                }
                MainThreadSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        deliver(onNext, onError, value);
                    }
                });
            }
        };
    }

    public static RxObservable<RxTrigger> trigger() {
        // Every trigger emits the same shared RxTrigger.INSTANCE, so subscribers can't tell
        // triggers apart by the value.
        return just(RxTrigger.INSTANCE);
    }
}
