/*
 * Adapts a single-value source into a completion-only stream. The wrapper observer forwards
 * subscription and error unchanged and turns success into completion, so downstream sees either
 * complete or error.
 */
package unnamed;

/**
 * Ignores the success value of a {@link SingleSource} and signals completion instead.
 *
 * @param <T> the success value type
 */
public final class SingleToCompletable<T> extends Completable  {

    public final SingleSource<T> source;

    public SingleToCompletable(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new SingleToCompletableObserver<T>(observer));
    }

    public static final class SingleToCompletableObserver<T> implements SingleValueObserver<T> {

        public final CompletableObserver downstream;

        public SingleToCompletableObserver(CompletableObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(ResourceDisposable d) {
            // Passes the upstream disposable through, so disposing downstream cancels the
            // underlying source.
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // The success value is dropped, and only the fact that the source succeeded reaches
            // downstream.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
