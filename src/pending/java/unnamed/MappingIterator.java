/*
 * Lazily passes each int from the source iterator through the mapper; hasNext defers to the
 * source, so it ends exactly when the source ends.
 */
package unnamed;

public class MappingIterator extends IntIterators.PrimitiveIntIterator {
    private final IntIterators.IntIterator source;
    private final IntMapper mapper;

    public MappingIterator(IntIterators.IntIterator source, IntMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public int nextInt() {
        return mapper.map(source.nextInt());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
