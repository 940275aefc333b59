package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * The displayer of HXUIManager: shows a dialog frame, or the controller that becomes active.
 */
public interface PageSwitchListener {
    void showDialog(HXDialog dialog);

    /**
     * The first argument is the new controller, the second the one it replaces.
     */
    void showController(HXUIController controller, HXUIController replacedController);
}
