/*
 * A static-only holder whose dispatch hands the request straight to Request.dispatch.
 */
package com.evtanix.optimize;

/** Runs a page's action (a go-to-frame) through the page framework's executor, as RequestManager.execute does. */
public final class ActionDispatcher {
    /**
     * Private, so the class is never instantiated.
     */
    private ActionDispatcher() {
    }

    public static void dispatch(Request request) {
        Request.dispatch(request);
    }
}
