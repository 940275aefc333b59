/*
 * Implementations must switch to the main thread before touching views.
 */
package com.evtanix.optimize;

/** Told when a first-page node's content (cached or fetched) has arrived, on any thread. */
public interface NodeDataCallback {
    void notifyNodeDataArrive(Object data);
}
