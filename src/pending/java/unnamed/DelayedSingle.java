/*
 * Re-emits a SingleSource's single success or error to an Observer3 after a delay on the given
 * Scheduler. The downstream gets one SequentialDisposable. DelayObserver first stores the upstream
 * disposable in it, then replaces it with the scheduled task, so disposing downstream cancels
 * whichever stage is current. Errors wait the same delay only when delayError is true.
 */
package unnamed;

import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.TimeUnit;

public final class DelayedSingle<T> extends Observable2<T> {

    public final SingleSource<? extends T> source;

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public final boolean delayError;

    public DelayedSingle(SingleSource<? extends T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(final Observer3<? super T> observer) {

        final SequentialDisposable sd = new SequentialDisposable();
        // The downstream gets the container before the source is subscribed, so it can dispose
        // before any upstream callback runs.
        observer.onSubscribe(sd);

        source.subscribe(new DelayObserver(sd,observer));
    }

    public final class DelayObserver implements Observer3<T> {

        public final Observer3<? super T> downstream;

        private final SequentialDisposable disposable;

        public DelayObserver(SequentialDisposable disposable,Observer3<? super T> downstream) {
            this.disposable = disposable;
            this.downstream = downstream;
        }


        @Override
        public void onSubscribe(ResourceDisposable d) {
            disposable.replace(d);
        }

        @Override
        public void onSuccess(T t) {
            // replace swaps in the scheduled task without disposing the upstream, which has
            // already emitted.
            disposable.replace(scheduler.scheduleDirect(new SuccessTask(t), delay, unit));
        }

        @Override
        public void onError(final Throwable e) {
            // With delayError false the error is scheduled with zero delay, so it is still
            // delivered on the scheduler.
            disposable.replace(scheduler.scheduleDirect(new ErrorTask(e), delayError ? delay : 0, unit));
        }

        public final class ErrorTask implements Runnable {
            private final Throwable error;

            public ErrorTask(Throwable error){
                this.error = error;
            }
            @Override
            public void run() {
                downstream.onError(error);
            }
        }

        public final class SuccessTask implements Runnable {

            private final Object value;

            public SuccessTask(Object value){
              this.value=value;
            }

            @Override
            public void run() {
                // The value is kept as Object, so this cast is unchecked; it holds the T passed to
                // onSuccess.
                downstream.onSuccess((T) value);
            }
        }

    }

}
