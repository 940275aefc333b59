/*
 * Turns each int from the source iterator into a double through mapper, one call per element.
 * hasNext delegates, so both iterators end together.
 */
package unnamed;

public class MappingDoubleIterator extends PrimitiveIterators.DoubleIterator {
    private final PrimitiveIterators.IntIterator source;
    private final IndexedDoubleSupplier mapper;

    public MappingDoubleIterator(PrimitiveIterators.IntIterator source, IndexedDoubleSupplier mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public double nextDouble() {
        return mapper.applyAsDouble(source.nextInt());
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
