/*
 * The sending helper comes with the reply, so one receiver can tell which of its helpers answered.
 */
package com.evtanix.optimize;

/** Takes the reply of a request that a page's helper ({@link NetworkClient}) sent for it. */
public interface ParamReceiver {
    void receiveData(DataMessage message, NetworkClient client);
}
