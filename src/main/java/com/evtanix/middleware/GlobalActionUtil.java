/*
 * Holds one process-wide login target: either a frame id or an action, never both, plus a persist
 * flag. The setters are synchronized on the single instance, so the three fields always change
 * together.
 */
package com.evtanix.middleware;

import unnamed.ActionRequest;

/**
 * Where to go once a log-in has succeeded: a frame id or an action, set by the page that sent the user to
 * log in. {@code persist} keeps the target after it has been used once.
 */
public final class GlobalActionUtil {
    private static final GlobalActionUtil INSTANCE = new GlobalActionUtil();

    private int gotoFrameId;
    private ActionRequest gotoAction;
    private boolean persist;

    public static GlobalActionUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setGotoFrameId(int frameId, boolean persist) {
        // Clears any pending action, so the frame id is the only target.
        this.gotoFrameId = frameId;
        this.gotoAction = null;
        this.persist = persist;
    }

    public void setPendingAction(ActionRequest action, boolean persist) {
        // Delegates to the synchronized setGotoAction, so it holds the same lock.
        setGotoAction(action, persist);
    }

    public synchronized void setGotoAction(ActionRequest action, boolean persist) {
        this.gotoAction = action;
        // Resets the frame id to 0, so the action is the only target.
        this.gotoFrameId = 0;
        this.persist = persist;
    }
}
