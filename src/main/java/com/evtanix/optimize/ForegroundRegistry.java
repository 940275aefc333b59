/*
 * Process-wide list of badge listeners reached through getInstance. register ignores a listener
 * already present, and unregister removes one.
 */
package com.evtanix.optimize;

import java.util.concurrent.CopyOnWriteArrayList;

/** The page parts that show the message centre's badge. */
public class ForegroundRegistry {
    private static final ForegroundRegistry INSTANCE = new ForegroundRegistry();
    /**
     * A copy-on-write list lets the listeners be walked while others are added or removed.
     */
    private final CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    public static ForegroundRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ForegroundListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(ForegroundListener listener) {
        listeners.remove(listener);
    }
}
