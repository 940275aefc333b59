/*
 * Keeps one shared list of pages that want news of push messages, with no duplicates.
 */
package com.evtanix.optimize;

import java.util.concurrent.CopyOnWriteArrayList;

/** The pages registered to hear of new push messages. */
public class PushCallbackManager {
    private static final PushCallbackManager INSTANCE = new PushCallbackManager();
    /**
     * Copy-on-write, so a register or unregister on one thread never disturbs a reader walking the
     * list on another.
     */
    private final CopyOnWriteArrayList<PageMenuHost> hosts = new CopyOnWriteArrayList<>();

    public static PushCallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(PageMenuHost host) {
        // Null hosts and hosts already listed are ignored. Unregistering a host that is not listed
        // does nothing.
        if (host != null && !hosts.contains(host)) {
            hosts.add(host);
        }
    }

    public void unregister(PageMenuHost host) {
        hosts.remove(host);
    }

}
