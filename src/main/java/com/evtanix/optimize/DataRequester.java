/*
 * Gives helpers their registered instance id so their requests and replies stay apart from the
 * page's.
 */
package com.evtanix.optimize;

/** A helper of a page that sends a request of its own under its own instance id and takes the reply. */
public abstract class DataRequester implements DataReceiver {

    protected int getInstanceId() {
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            return -1;
        }
    }
}
