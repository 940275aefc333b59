/*
 * A function that sorts the given list in place with the stored comparator and returns that same
 * instance, so the caller's list is changed.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortFunction<T> implements eq4<List<T>, List<T>> {
    public final Comparator<? super T> comparator;

    public SortFunction(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> apply(List<T> v) throws Exception {
        // A null comparator means natural ordering, and an unmodifiable list makes this call throw
        // UnsupportedOperationException.
        Collections.sort(v, comparator);
        return v;
    }
}
