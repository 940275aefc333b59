/*
 * Null-tolerant add, remove and clear for listener lists; a null list makes each one a no-op.
 */
package unnamed;

import java.util.List;

/** Listener-list helpers: null is never added, nor one listener twice. */
public final class ListHelper {
    private ListHelper() {
    }

    public static <T> void add(List<T> list, T item) {
        // contains uses equals, so an equal listener already present blocks the add.
        if (list != null && item != null && !list.contains(item)) {
            list.add(item);
        }
    }

    public static <T> void remove(List<T> list, T item) {
        if (list != null && item != null) {
            // T is generic, so this resolves to remove(Object) even for Integer items, removing
            // the first equal element rather than an index.
            list.remove(item);
        }
    }

    public static <T> void clear(List<T> list) {
        if (list != null) {
            list.clear();
        }
    }
}
