/*
 * Static lookup of the front page's UiConfig through MiddlewareProxy's current page and its
 * manager.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The UI container in front, as the page framework knows it: the holder of the current UI
 * manager's page, or null when none is shown.
 */
public final class CurrentUiHolder {
    private CurrentUiHolder() {
    }

    public static UiConfig get() {
        com.evtanix.lib.uiframework.uicontroller.HXUIController page = MiddlewareProxy.getCurrentPage();
        // Returns null both when no page is current and when the page has no manager, so callers
        // must handle null.
        if (page == null || page.getManager() == null) {
            return null;
        }
        return page.getManager().getUiConfig();
    }
}
