/*
 * Reactive operator that pairs each upstream item with the time elapsed since the previous item,
 * measured in the given unit on the given scheduler's clock. subscribeActual wraps the downstream
 * observer in TimeIntervalObserver, which records a start time when it subscribes and updates that
 * time on each item. Errors and completion pass through unchanged, and disposal goes straight to
 * upstream.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

public final class ObservableTimeInterval<T> extends AbstractObservable<T, TimedValue<T>> {

    public final Scheduler scheduler;
    public final TimeUnit unit;

    public ObservableTimeInterval(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }


    @Override
    public void subscribeActual(Observer2<? super TimedValue<T>> observer) {
        source.subscribe(new TimeIntervalObserver<T>(observer, unit, scheduler));
    }

    public static final class TimeIntervalObserver<T> implements Observer2<T>, ResourceDisposable {
        public final Observer2<? super TimedValue<T>> downstream;
        public final Scheduler scheduler;
        public final TimeUnit unit;

        public ResourceDisposable upstream;

        public long lastTime;

        public TimeIntervalObserver(Observer2<? super TimedValue<T>> downstream, TimeUnit unit, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            // validate rejects a second upstream, so lastTime is initialised only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // The first interval is measured from subscription, not from a previous item:
                // subscribing at 100 ms with the first item at 130 ms reports 30.
                lastTime = scheduler.now(unit);
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            long now = scheduler.now(unit);
            long last = lastTime;
            lastTime = now;
            downstream.onNext(new TimedValue<T>(value, now - last, unit));
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
