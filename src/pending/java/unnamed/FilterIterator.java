/*
 * Supplies the stepping logic for AbstractFilterIterator, pulling items from an object iterator
 * one at a time.
 */
package unnamed;

public class FilterIterator extends AbstractFilterIterator {
   private final ObjectIterator source;
   private final ItemFilter filter;

   public FilterIterator(ObjectIterator source, ItemFilter filter) {
      this.source = source;
      this.filter = filter;
   }

   @Override
   public void advance() {
      // Another item is fetched only while the source has more and either there is no current item
      // or the current one fails the filter; once an item passes, hasNextItem turns false.
      hasNextItem = source.hasNext() && (!hasCurrent || !filter.accept(current));
      if (hasNextItem) {
         current = source.next();
      }
   }
}
