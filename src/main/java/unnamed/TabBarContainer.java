/*
 * One setter; what showing the bar means is left to the implementing view.
 */
package unnamed;

/** A page's view that holds a web page and keeps whether the page wants the bottom (tab) bar shown. */
public interface TabBarContainer {
    void setTabBarVisible(boolean visible);
}
