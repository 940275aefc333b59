/*
 * Callback told, as a boolean, whether scrolling is now in progress.
 */
package unnamed;

public interface ScrollStatusListener {
    void notifyScrollStatusChanged(boolean isScrolling);
}
