/*
 * Yields every stride-th value of the source: nextLong returns one value and then skips up to
 * stride minus one more. Source 1 to 7 with stride 3 yields 1, 4, 7; a stride of 1 or less yields
 * every value.
 */
package unnamed;

import kotlin.collections.LongIterator;

public class StridingLongIterator extends LongIterator {
    private final LongIterator source;
    private final int stride;

    public StridingLongIterator(LongIterator source, int stride) {
        this.source = source;
        this.stride = stride;
    }

    @Override
    public long nextLong() {
        long value = source.nextLong();
        for (int i = 1; i < stride && source.hasNext(); i++) {
            source.nextLong();
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
