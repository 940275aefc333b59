/*
 * Never-ending int iterator: hasNext always returns true, and each nextInt returns the result of a
 * fresh counter.count() call.
 */
package unnamed;

import kotlin.collections.IntIterator;

public class CountingIterator extends IntIterator {
    private final Counter counter;

    public CountingIterator(Counter counter) {
        this.counter = counter;
    }

    @Override
    public int nextInt() {
        return this.counter.count();
    }

    @Override
    public boolean hasNext() {
        return true;
    }
}
