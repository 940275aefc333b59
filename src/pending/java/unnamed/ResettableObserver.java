package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * An abstract Observer that keeps its upstream so that it can be disposed later.
 * Override {@link #onStart()} to run once the upstream has been set.
 */

public abstract class ResettableObserver<T> implements Observer2<T> {

    private ResourceDisposable upstream;

    public void onStart() {

    }

    /**
     * Disposes the upstream and marks it as disposed.
     */
    public final void dispose() {
        // Marks the upstream as disposed before disposing it, so later checks see it as done.
        ResourceDisposable a = upstream;
        upstream = DisposableHelper.DISPOSED;
        a.dispose();
    }

    @Override
    public final void onSubscribe(@NonNull ResourceDisposable s) {
        // Accepts only the first upstream; onStart runs only after it is stored.
        if (AtomicSetter.validate(this.upstream, s, getClass())) {
            upstream = s;
            onStart();
        }
    }

}
