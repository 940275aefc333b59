/*
 * Passes each click to the middleware's user-behaviour recorder, stamped with the recorder's
 * current timestamp; nothing is kept in this class.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.UserBehaviorRecorder;

/**
 * The older pages' click recorder (RequestManager.getBehaviorRecorder): a click is recorded as a user
 * action named by its control, of the given type, in the user-behaviour recorder.
 */
public class ClientActionRecorder {

    /** The extra data a click carries when the page gives none. */
    public static String getDefaultData() {
        return "";
    }

    public void recordClick(String controlId, int type, String data) {
        // A null control id records nothing, because the control id is what names the recorded
        // behaviour.
        if (controlId != null) {
            MiddlewareProxy.getUserBehaviorInstance().addBehavior(controlId, type, UserBehaviorRecorder.getTimestamp());
        }
    }
}
