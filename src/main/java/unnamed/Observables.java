package unnamed;

import com.evtanix.plat.android.rxjava.RxTrigger;

/** Makes RxObservables: just emits one value, trigger emits one RxTrigger as a bare signal. */
public final class Observables {

    private Observables() {
    }

    public static <T> RxObservable<T> just(final T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new RxObservable<T>() {
            @Override
            protected void subscribeActual(ThrowingConsumer<? super T> onNext,
                                           ThrowingConsumer<? super Throwable> onError) {
                deliver(onNext, onError, value);
            }
        };
    }

    public static RxObservable<RxTrigger> trigger() {
        return just(RxTrigger.INSTANCE);
    }
}
