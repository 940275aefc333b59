/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package unnamed;

/** The page of a stock search: a stock picked in it closes the page's keyboard. */
public interface StockSelectCallback {
    boolean hideSoftKeyboard();
}
