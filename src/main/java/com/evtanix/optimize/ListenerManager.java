/*
 * Process-wide singleton holding at most one listener. A new register replaces the previous one,
 * and unregister clears it no matter which page registered it.
 */
package com.evtanix.optimize;

/** Keeps the listener of the trade page shown now (a margin order page registers on inflate and leaves on remove). */
public class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();
    private Object listener;

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

}
