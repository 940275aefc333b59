/*
 * Keeps child controllers in a SparseArray keyed by int and tracks which key is on top. Putting a
 * child links it back to this container and makes it the top child.
 */
package com.evtanix.lib.uiframework.uicontroller;

import android.util.SparseArray;

/**
 * A controller that holds child controllers (a page queue or navigator); the top child is the one
 * shown.
 */
public class HXPageContainer extends HXUIController {
    private final SparseArray<HXUIController> childControllers = new SparseArray<>();
    private int topKey = -1;

    public SparseArray<HXUIController> getChildControllers() {
        return childControllers;
    }

    public void putChildController(int key, HXUIController controller) {
        // A put under a key that is already used replaces that child, and the newest put always
        // becomes the top. Because -1 stands for "no top", a child keyed -1 is never returned as
        // the top.
        childControllers.put(key, controller);
        controller.setParentController(this);
        topKey = key;
    }

    public void setTopKey(int key) {
        // The key is not checked against the children; a key with no child makes getTopController
        // return null.
        topKey = key;
    }

    public HXUIController getTopController() {
        return topKey == -1 ? null : childControllers.get(topKey);
    }

    /** The page shown in this container: its top child. */
    public HXUIController getCurrentPage() {
        return getTopController();
    }
}
