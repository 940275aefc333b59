package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer3} that allows cancellation of its subscription and
 * resource tracking.
 *
 * @param <T> the value type
 */
public abstract class DisposableObserverBase<T> implements Observer3<T>, ResourceDisposable {

    /** The active subscription. */
    private final AtomicReference<ResourceDisposable> upstream = new AtomicReference<ResourceDisposable>();

    /** The resource composite, can never be null. */
    private final CompositeDisposable resources = new CompositeDisposable();

    /**
     * Adds a resource to this {@code DisposableObserverBase}.
     * <p>The {@link #dispose()} will dispose all such resources.
     *
     * @param resource the resource to add, not null
     */
    public final void addResource(@NonNull ResourceDisposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    /**
     * Disposes the upstream and, if it was not disposed before, all added resources.
     */
    @Override
    public final void dispose() {
        // Resources are disposed only by the call that actually switched upstream to disposed, so
        // repeated dispose calls release them once.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(@NonNull ResourceDisposable d) {
        // setOnce accepts only the first subscription, so onStart runs at most once; a second
        // onSubscribe does not call it.
        if (AtomicSetter.setOnce(this.upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called once the single upstream ResourceDisposable is set via onSubscribe.
     */
    public void onStart() {

    }
}
