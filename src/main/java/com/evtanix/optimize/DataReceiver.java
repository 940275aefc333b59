/*
 * Receivers are keyed by instance id, so a reply whose id matches no registration reaches no
 * receiver.
 */
package com.evtanix.optimize;

/**
 * A page or object that takes server replies, under the older name. It registers with
 * {@link InstanceRegistry} for an instance id, sends requests with that id, and its
 * {@link #receive(DataMessage)} is called on the main thread with each reply that carries it.
 */
public interface DataReceiver {
    void receive(DataMessage message);

    /**
     * Sends the receiver's own query; some implementations leave it empty when their requests go
     * out another way.
     */
    void request();
}
