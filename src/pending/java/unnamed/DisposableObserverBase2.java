/*
 * Observer base that keeps its upstream Disposable in an atomic reference. onSubscribe accepts
 * only the first one, through EndConsumerHelper.setOnce, and then calls onStart; dispose and
 * isDisposed act on that same reference.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserverBase2<T> implements Observer3<T>, Disposable {

    public final AtomicReference<Disposable> disposable = new AtomicReference<Disposable>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(disposable);
    }

    @Override
    public final boolean isDisposed() {
        return disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        if (EndConsumerHelper.setOnce(this.disposable, d, getClass())) {
            onStart();
        }
    }

    public void onStart() {
    }
}
