/*
 * Holds one flag, false until set; nothing else is stored or done here.
 */
package com.evtanix.optimize;

/**
 * A task a trade page keeps for later (the buy/sell page only declares a field of this type); a menu page
 * (ListParentPage) that finds one pending takes it instead of its own action.
 */
public class PendingTask {
    private boolean pending;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
