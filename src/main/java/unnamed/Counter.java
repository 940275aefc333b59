/*
 * A single-method source of successive int values, one for each count() call.
 */
package unnamed;

/** Gives the next number of a count (what CountingIterator hands out). */
public interface Counter {
    int count();
}
