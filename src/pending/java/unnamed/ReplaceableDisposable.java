package unnamed;

import io.reactivex.annotations.Nullable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A container for a ResourceDisposable whose content can be replaced or set atomically,
 * with respect to disposing the container itself.
 */
public final class ReplaceableDisposable implements ResourceDisposable {

    /**
     * Once disposed this holds DisposableHelper.DISPOSED; replace and set then dispose the
     * incoming resource and return false.
     */
    public final AtomicReference<ResourceDisposable> ref;

    /**
     * Constructs an empty ReplaceableDisposable.
     */
    public ReplaceableDisposable() {
        this.ref = new AtomicReference<ResourceDisposable>();
    }

    /**
     * Constructs a ReplaceableDisposable with the given initial ResourceDisposable.
     * @param initial the initial ResourceDisposable, null allowed
     */
    public ReplaceableDisposable(@Nullable ResourceDisposable initial) {
        this.ref = new AtomicReference<ResourceDisposable>(initial);
    }

    @Nullable
    public ResourceDisposable getResource() {
        ResourceDisposable current = ref.get();
        // The internal DISPOSED marker is not exposed; callers get a separate disposed instance
        // instead.
        if (current == DisposableHelper.DISPOSED) {
            return DisposableFactory.disposed();
        }
        return current;
    }

    /**
     * Atomically changes the current ResourceDisposable to the next ResourceDisposable
     * without disposing the previous one.
     * @param next the next ResourceDisposable, null allowed
     * @return true if the operation succeeded, false if the container has been disposed
     */
    public boolean replace(@Nullable ResourceDisposable next) {
        // The previous resource stays alive and the caller remains responsible for disposing it.
        return DisposableHelper.replace(ref, next);
    }

    /**
     * Atomically sets the next ResourceDisposable and disposes the previous one.
     * @param next the next ResourceDisposable
     * @return true if successful, false if this container has been disposed
     */
    public boolean set(@Nullable ResourceDisposable next) {
        // Unlike replace, the previous resource is disposed here.
        return DisposableHelper.set(ref, next);
    }

    /**
     * Disposes the current ResourceDisposable; ResourceDisposables set afterwards
     * are disposed as well.
     */
    @Override
    public void dispose() {
        // Calling this more than once has no further effect.
        DisposableHelper.dispose(ref);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(ref.get());
    }
}
