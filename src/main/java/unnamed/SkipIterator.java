/*
 * Yields the first element of the wrapped int iterator, then every skipCount-th one after it.
 */
package unnamed;

import kotlin.collections.IntIterator;

public class SkipIterator extends IntIterator {
   private final IntIterator source;
   private final int skipCount;

   public SkipIterator(IntIterator source, int skipCount) {
      this.source = source;
      this.skipCount = skipCount;
   }

   @Override
   public int nextInt() {
      int result = source.nextInt();

      // Drops skipCount−1 elements, stopping at the end: skipCount 3 over 1..7 yields 1, 4, 7, and
      // 0 or 1 drops none.
      for (int i = 1; i < skipCount && source.hasNext(); i++) {
         source.nextInt();
      }

      return result;
   }

   @Override
   public boolean hasNext() {
      return source.hasNext();
   }
}
