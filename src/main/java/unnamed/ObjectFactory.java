/*
 * Returns a non-null instance of the given class, or throws.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ObjectFactory {
    @NonNull
    < T > T create(@NonNull Class<T> clazz) throws Exception;
}
