/*
 * Iterates an indexed source, testing each element with its index; computeNext stores each pulled
 * element in nextValue, even one the predicate rejects.
 */
package unnamed;

public class FilteringIterator<T> extends ComputingIterator<T> {
  private final IndexedIterator<? extends T> source;
  private final IndexedPredicate<? super T> predicate;

  public FilteringIterator(IndexedIterator<? extends T> source, IndexedPredicate<? super T> predicate) {
    this.source = source;
    this.predicate = predicate;
  }

  // The sequence ends at the first element the predicate rejects.
  @Override
  public void computeNext() {
    hasNextValue = source.hasNext() && predicate.test(source.getIndex(), nextValue = source.next());
  }
}
