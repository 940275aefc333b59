/*
 * A tab's controllers live in one list, index 0 the root, which ensureRoot creates lazily the
 * first time a getter or createTransaction finds the list empty. The two transaction methods
 * change the list at once and return a StackTransaction naming what left and what to show;
 * clearControllers tears controllers down itself. Every new controller's intent gets this tab's
 * index as its target stack index.
 */
package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * The page stack of one tab: its controllers bottom to top. The root controller (the tab's first
 * frame) is made when the tab is first shown.
 */
public class StackEntry {
    private final int index;
    private final HXUIManager manager;
    private final EqMenuNode node;
    private final int rootFrameId;
    private final FrameIntent rootIntent;
    private final List<HXUIController> controllers = new ArrayList<>();

    public StackEntry(int index, HXUIManager manager, EqMenuNode node, int rootFrameId, FrameIntent rootIntent) {
        this.index = index;
        this.manager = manager;
        this.node = node;
        this.rootFrameId = rootFrameId;
        this.rootIntent = rootIntent;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return node != null ? node.getId() : index;
    }

    public EqMenuNode getNode() {
        return node;
    }

    public int getRootFrameId() {
        return rootFrameId;
    }

    private void ensureRoot() {
        // Nothing is made when rootFrameId is 0 or less, so such a tab stays empty and the getters
        // return null or 0; a popped root is made again by the next getter.
        if (controllers.isEmpty() && rootFrameId > 0) {
            // The given rootIntent object itself is used, so the target stack index set below
            // lands on the caller's intent.
            FrameIntent intent = rootIntent != null ? rootIntent : new FrameIntent(rootFrameId);
            if (intent.getTargetFrameId() <= 0) {
                intent.setFrameId(rootFrameId);
            }
            intent.setTargetStackIndex(index);
            controllers.add(PopupControllerFactory.create(manager, rootFrameId, intent));
        }
    }

    public int getControllerCount() {
        ensureRoot();
        return controllers.size();
    }

    public HXUIController getTopController() {
        ensureRoot();
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
    }

    public HXUIController popTopController() {
        // Does not call ensureRoot, so on an empty stack it returns null rather than creating a
        // root.
        return controllers.isEmpty() ? null : controllers.remove(controllers.size() - 1);
    }

    public HXUIController getControllerAt(int position) {
        ensureRoot();
        return position >= 0 && position < controllers.size() ? controllers.get(position) : null;
    }

    public List<HXUIController> getControllers() {
        // The live list, not a copy: changes made through it change the stack.
        return controllers;
    }

    /**
     * Navigation to a frame inside this tab. A frame already in the stack is brought back to the top
     * (the controllers above it are removed); otherwise a new controller is pushed.
     */
    public StackTransaction createTransaction(FrameIntent intent) {
        ensureRoot();
        int frameId = intent.getTargetFrameId();
        StackTransaction transaction = new StackTransaction();
        HXUIController top = controllers.isEmpty() ? null : controllers.get(controllers.size() - 1);
        transaction.setLastController(top);
        int found = -1;
        // The search runs from the top down, so when a frame appears twice the upper one is
        // reused.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).getPageId() == frameId) {
                found = i;
                break;
            }
        }
        if (found >= 0) {
            // Example: stack A, B, C, D with B the target (found 1) pops D, then C; the remove
            // list is D, C, and lastController is D.
            while (controllers.size() > found + 1) {
                transaction.addRemoveController(popTopController());
            }
            HXUIController target = controllers.get(found);
            // The target's existing page info is kept unless the new intent carries parameters or
            // the target has none.
            if (intent.getParamStore() != null || target.getPageInfo() == null) {
                target.setPageInfo(intent);
            }
            transaction.setDisplayController(target);
        } else {
            intent.setTargetStackIndex(index);
            HXUIController controller = PopupControllerFactory.create(manager, frameId, intent);
            controllers.add(controller);
            transaction.setDisplayController(controller);
        }
        // The transaction's target stack index stays at its default -1 here.
        return transaction;
    }

    /** Removes every controller but the root; with type != 0 only those of that page mode. */
    public StackTransaction createClearTransaction(int type) {
        StackTransaction transaction = new StackTransaction();
        // Stops at index 1 so the root stays; going from the top keeps lower indices valid. With
        // type 2, stack root, X(2), Y(1), Z(2) loses Z, then X.
        for (int i = controllers.size() - 1; i >= 1; i--) {
            HXUIController controller = controllers.get(i);
            if (type == 0 || controller.getPageMode() == type) {
                controllers.remove(i);
                transaction.addRemoveController(controller);
            }
        }
        transaction.setTargetStackIndex(index);
        return transaction;
    }

    /** Tears down every controller above the root. */
    public void clearControllers() {
        // Torn down directly, with no transaction; a stack of only the root, or an empty one, is
        // left alone.
        while (controllers.size() > 1) {
            popTopController().tearDown();
        }
    }
}
