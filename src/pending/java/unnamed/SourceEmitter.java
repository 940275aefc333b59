/*
 * Callback that pushes items to a SourceObserver on subscription and may throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface SourceEmitter<T> {
    void subscribe(@NonNull SourceObserver<T> observer) throws Exception;
}
