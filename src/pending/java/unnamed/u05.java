package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Wraps a single source and calls the given operator with the downstream observer
 * to return a new observer to be subscribed to the source.
 *
 * @param <T> the value type of the source
 * @param <R> the value type of the output
 */
public final class u05<T, R> extends Observable2<R> {

    public final wo4<T> source;

    public final vo4<? extends R, ? super T> mapper;

    public u05(wo4<T> source, vo4<? extends R, ? super T> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer3<? super R> observer) {
        Observer3<? super T> o;

        try {
            // The mapper must return an observer; a null result or any throw fails the
            // subscription.
            o = ObjectHelper.requireNonNull(mapper.a(observer), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            np4.b(ex);
            // The error goes to the observer through EmptyDisposable, and the source is never
            // subscribed.
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.a(o);
    }
}
