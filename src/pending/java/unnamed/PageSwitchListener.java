package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Notified when a dialog closes or the active controller changes.
 */
public interface PageSwitchListener {
    void onDialogDismissed(HXDialog hXDialog);

    /**
     * The first argument is the prior controller, the second the new one.
     */
    void onControllerChanged(HXUIController hXUIController, HXUIController hXUIController2);
}
