/*
 * A single-method predicate over one value; true means the value passes.
 */
package unnamed;

/** A test that an element must pass (FilteredIterator's criteria). */
public interface Condition<T> {
    boolean test(T value);
}
