/*
 * Adds request to what its two parent interfaces declare, so a container can also ask the part to
 * load.
 */
package com.evtanix.optimize;

/** A page part that a container page drives (the XiNan log-in's WeituoLogin): its life cycle, lock/unlock and its requests. */
public interface PageLifecycle extends unnamed.PageLifecycle, OldPageBridge {
    void request();
}
