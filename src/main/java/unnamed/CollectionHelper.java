/*
 * Static helpers that build new collections from existing ones.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collections made from others. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The items of iterable in a random order. */
    public static <T> List<T> shuffled(Iterable<? extends T> iterable) {
        // Copies into a fresh list, so the source is never reordered. An empty iterable gives an
        // empty list.
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        // Uses Collections.shuffle's default source of randomness.
        Collections.shuffle(list);
        return list;
    }
}
