/*
 * The page's HXUIController is handed over at the moment its view and lifecycle exist.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Told once a Blade page has been created, when its view and lifecycle exist.
 */
public interface OnPageAvailableListener {
    void onPageAvailable(HXUIController hxuiController);
}
