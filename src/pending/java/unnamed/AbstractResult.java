/*
 * Result type that is both an Observable and an Observer2 of the same value, with abstract queries
 * for failure, success, cancellation and completion.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public abstract class AbstractResult<T> extends Observable<T>
        implements Observer2<T> {

    /**
     * 返回包装后的实例，已经是包装类型时直接返回自身。
     */
    @NonNull
    public final AbstractResult<T> asResult() {
        // Already wrapped, so returning this avoids wrapping a second time.
        if (this instanceof WrappedResult) {
            return this;
        }
        return new WrappedResult<>(this);
    }

    @Nullable3
    public abstract Throwable getFailure();

    public abstract boolean isSuccess();

    public abstract boolean isCancelled();

    public abstract boolean isDone();
}
