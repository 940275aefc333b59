/*
 * Declares a source of non-null values, looked up by an int index, that may throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface IndexedSupplier<T> {
    @NonNull
    T get(int index) throws Exception;
}
