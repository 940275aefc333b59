/*
 * Gives a null-tolerant size: a null collection counts as zero elements, so callers can skip their
 * own null check.
 */
package unnamed;

import java.util.Collection;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
