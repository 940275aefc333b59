/*
 * There is a single method, so a lambda works; false means there are no more rows.
 */
package unnamed;

/** A list that loads more rows when its parent scrolls past the end asks it whether there are more. */
public interface OverScrollListener {
    boolean isHasMoreData();
}
