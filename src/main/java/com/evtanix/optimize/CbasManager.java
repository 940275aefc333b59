/*
 * Callers share the single INSTANCE. sendCbas records only the session id and type, and the extra
 * string is not passed on to the tracker.
 */
package com.evtanix.optimize;

import unnamed.UserBehaviorTracker;

/**
 * The analytics (CBAS) sender as the first page's day/night switch reaches it
 * ({@link RequestManager#getCbasManager}): an event goes to the user-behaviour record under its
 * type. The analytics server is not rebuilt.
 */
public class CbasManager {
    static final CbasManager INSTANCE = new CbasManager();

    /** No extra data is kept for the session. */
    public static String getSessionExtra() {
        return "";
    }

    public void sendCbas(String sessionId, int type, String extra) {
        UserBehaviorTracker.recordEventWithType(sessionId, type);
    }
}
