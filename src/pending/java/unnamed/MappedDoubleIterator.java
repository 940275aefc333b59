/*
 * Applies mapper to each double lazily as it is read, and passes hasNext straight through to the
 * source.
 */
package unnamed;

public class MappedDoubleIterator extends DoubleIterator {
   private final DoubleIterator source;
   private final DoubleMapper mapper;

   public MappedDoubleIterator(DoubleIterator source, DoubleMapper mapper) {
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   public double nextDouble() {
      return mapper.apply(source.nextDouble());
   }

   @Override
   public boolean hasNext() {
      return source.hasNext();
   }
}
