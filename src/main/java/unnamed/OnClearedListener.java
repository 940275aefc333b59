/*
 * This is a single callback with no arguments, run once the page is gone.
 */
package unnamed;

/**
 * Told when the view model that keeps a page's component is cleared (the page is gone).
 */
public interface OnClearedListener {
    void onCleared();
}
