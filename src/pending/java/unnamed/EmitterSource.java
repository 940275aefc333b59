/*
 * Callback that emits T values through the given ValueEmitter and may throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {
    void subscribe(@NonNull ValueEmitter<T> emitter) throws Exception;
}
