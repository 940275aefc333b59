/*
 * Forwards bottom-bar tab clicks to a UI manager that subclasses may replace through the protected
 * field.
 */
package unnamed;

/**
 * Handles clicks on the bottom bar: a click on another tab switches the UI manager to it.
 * Returns whether the bar should mark the clicked tab as selected.
 */
public class BottomBarPresenter {
    protected UiManager uiManager;

    public BottomBarPresenter(UiManager uiManager) {
        this.uiManager = uiManager;
    }

    public boolean onTabClick(int oldIndex, int tabIndex) {
        if (uiManager == null) {
            return false;
        }
        // Clicking the selected tab again skips the switch yet still returns true.
        if (oldIndex != tabIndex) {
            uiManager.switchTab(tabIndex, -1);
        }
        return true;
    }

    public UiManager getUiManager() {
        return uiManager;
    }
}
