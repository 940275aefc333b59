/*
 * A plain holder filled by StackEntry and read by the manager: the remove list is made on the
 * first added controller, and targetStackIndex stays -1 unless a caller sets it.
 */
package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * One change of the page stacks, applied by HXUIManager.applyStackTransaction: the controller that
 * leaves the screen, the ones removed, the one shown and the tab (stack) shown afterwards.
 */
public class StackTransaction {
    private HXUIController lastController;
    private HXUIController displayController;
    private List<HXUIController> removeList;
    private int targetStackIndex = -1;

    public HXUIController getLastController() {
        return lastController;
    }

    public void setLastController(HXUIController lastController) {
        this.lastController = lastController;
    }

    public HXUIController getDisplayController() {
        return displayController;
    }

    public void setDisplayController(HXUIController displayController) {
        this.displayController = displayController;
    }

    /**
     * Null, not empty, when no controller was added, so readers must check for null.
     */
    public List<HXUIController> getRemoveList() {
        return removeList;
    }

    public void addRemoveController(HXUIController controller) {
        // A null controller is ignored, so callers can pass a pop result without checking it.
        if (controller == null) {
            return;
        }
        if (removeList == null) {
            removeList = new ArrayList<>();
        }
        removeList.add(controller);
    }

    public void insertRemoveController(int index, HXUIController controller) {
        if (controller == null) {
            return;
        }
        if (removeList == null) {
            removeList = new ArrayList<>();
        }
        // An index past the end appends: with two entries, index 5 inserts at position 2.
        removeList.add(Math.min(index, removeList.size()), controller);
    }

    public int getTargetStackIndex() {
        return targetStackIndex;
    }

    public void setTargetStackIndex(int targetStackIndex) {
        this.targetStackIndex = targetStackIndex;
    }
}
