/*
 * Reloads the shown page by calling onBackground and then onForeground on it, so its components
 * ask the server again; with no current page it does nothing.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Refreshes the page shown (after a stock-alert push was opened): its components go to the
 * background and come back, so each asks the server for its data again.
 */
public final class RefreshHelper {

    private RefreshHelper() {
    }

    public static void start() {
        HXUIController page = MiddlewareProxy.getCurrentPage();
        if (page != null) {
            page.onBackground();
            page.onForeground();
        }
    }
}
