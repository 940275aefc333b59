/*
 * Subscribes to two single-value sources and emits whether their values are equal. Both observers
 * share a two-slot array, one counter and one disposable group. The observer whose success brings
 * the counter to 2 compares the two slots. The first error instead forces the counter to 2,
 * disposes both subscriptions and passes the error on.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleZipEquals<T> extends Observable2<Boolean> {

    public final SingleSource<? extends T> first;
    public final SingleSource<? extends T> second;

    public SingleZipEquals(SingleSource<? extends T> first, SingleSource<? extends T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void subscribeActual(Observer3<? super Boolean> observer) {

        // Counts finished sources; once it reaches 2, a result or error has already been sent
        // downstream.
        AtomicInteger count = new AtomicInteger();
        Object[] values = { null, null };

        DisposableGroup set = new DisposableGroup();
        // Downstream receives the group before either source is subscribed, so it can cancel
        // through the group from the start.
        observer.onSubscribe(set);

        first.a(new EqualsObserver<T>(0, set, values, observer, count));
        second.a(new EqualsObserver<T>(1, set, values, observer, count));
    }

    public static class EqualsObserver<T> implements Observer3<T> {

        public final int index;

        public final DisposableGroup parent;

        public final Object[] values;

        public final Observer3<? super Boolean> downstream;

        public final AtomicInteger remaining;

        public EqualsObserver(int index, DisposableGroup parent, Object[] values, Observer3<? super Boolean> downstream, AtomicInteger remaining) {
            this.index = index;
            this.parent = parent;
            this.values = values;
            this.downstream = downstream;
            this.remaining = remaining;
        }

        @Override
        public void onSubscribe(ResourceDisposable sub) {
            parent.add(sub);
        }

        @Override
        public void onSuccess(T value) {

            // Each observer writes only its own slot, and the atomic increment makes that write
            // visible to whichever observer reads both slots at count 2.
            values[index] = value;

            if (remaining.incrementAndGet() == 2) {
                // ObjectHelper.equals treats two nulls as equal and otherwise uses equals; for
                // example, values 3 and 3 give true.
                downstream.onSuccess(ObjectHelper.equals(values[0], values[1]));
            }

        }

        @Override
        public void onError(Throwable e) {
            // The loop claims termination by moving the counter to 2; if that has already
            // happened, the error goes to RxJavaPlugins.Y and not downstream.
            for (;;) {
                int c = remaining.get();
                if (c >= 2) {
                    RxJavaPlugins.Y(e);
                    return;
                }

                // compareAndSet fails if the other source finished in the meantime, and the loop
                // then reads the count again. Once this sets it from 1 to 2, a late success
                // increments to 3 and emits nothing.
                if (remaining.compareAndSet(c, 2)) {
                    break;
                }
            }

            parent.dispose();
            downstream.onError(e);
        }
    }
}
