/*
 * Two visibility flags, both true by default, whose setters return this so calls can chain.
 * PageHostBuilder applies them only in setup, so a later change needs another setup call.
 */
package unnamed;

/**
 * Options of a page host: whether the title bar and the bottom bar are shown.
 */
public class PageSettings {
    private boolean titleBarVisible = true;
    private boolean bottomBarVisible = true;

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public PageSettings setTitleBarVisible(boolean visible) {
        this.titleBarVisible = visible;
        return this;
    }

    public boolean isBottomBarVisible() {
        return bottomBarVisible;
    }

    public PageSettings setBottomBarVisible(boolean visible) {
        this.bottomBarVisible = visible;
        return this;
    }
}
