/*
 * Gives a size hint without iterating; only a Collection reports a real size.
 */
package unnamed;

import java.util.Collection;

/** Sizes of iterables (the size of a collection, else a default). */
public final class IterableHelper {
    private IterableHelper() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Example: a 3-element list gives 3; a lazy Iterable, or null, gives defaultSize.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
