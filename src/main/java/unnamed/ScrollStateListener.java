/*
 * Callback interface receiving two boolean flags: parent over-scroll and top-view mode.
 */
package unnamed;

public interface ScrollStateListener {
    void notifyParentOverScroll(boolean overScroll);

    void notifyTopViewMode(boolean topViewMode);
}
