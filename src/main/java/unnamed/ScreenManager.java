/*
 * Keeps a pending-click flag per page config and writes each change both to a field and to the
 * PageConfig under "isClickToChanged", so the two agree. handleClickToChanged sets the flag and
 * onResume clears it. One display handler is shared by every instance through static state.
 */
package unnamed;

/**
 * Follows the current UI manager for orientation changes: whether a rotation was started by a
 * click, and the app's display answers (ConfigFunHandler).
 */
public class ScreenManager {
    /**
     * Static, so there is one handler for every ScreenManager; it is null until
     * setConfigFunHandler is first called.
     */
    private static ConfigFunHandler configFunHandler;
    private final PageConfig pageConfig;
    private PageHost currentManager;
    private boolean clickToChanged;

    public ScreenManager(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public static void setConfigFunHandler(ConfigFunHandler handler) {
        configFunHandler = handler;
    }

    public static ConfigFunHandler getConfigFunHandler() {
        return configFunHandler;
    }

    public void setCurrentManager(PageHost manager) {
        this.currentManager = manager;
    }

    public PageHost getCurrentManager() {
        return currentManager;
    }

    public void handleClickToChanged(boolean isClick) {
        this.clickToChanged = isClick;
        pageConfig.put("isClickToChanged", isClick);
    }

    public boolean isClickToChanged() {
        return clickToChanged;
    }

    /** A resumed manager starts with no pending click rotation. */
    public void onResume() {
        clickToChanged = false;
        pageConfig.put("isClickToChanged", false);
    }
}
