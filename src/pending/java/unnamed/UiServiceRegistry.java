/*
 * Registers the UI manager service implementation with the service manager under the
 * UiManagerHolder key, passing its class name and class.
 */
package unnamed;

import com.evtanix.android.framework.ui.HXUiManagerServiceImpl;

public class UiServiceRegistry {

    public static void register() {

        ServiceManager.registerService(UiManagerHolder.class,
                "com.evtanix.android.framework.ui.HXUiManagerServiceImpl", HXUiManagerServiceImpl.class, true);

    }
}
