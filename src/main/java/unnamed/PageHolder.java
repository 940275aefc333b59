/*
 * get() returns the Page the holder keeps.
 */
package unnamed;

/**
 * A view that holds the page of a page queue.
 */
public interface PageHolder {
    Page get();
}
