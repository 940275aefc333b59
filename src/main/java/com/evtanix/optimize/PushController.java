/*
 * Tracks, in one shared object, whether the push service was started, and starts it.
 */
package com.evtanix.optimize;

import com.evtanix.util.HexinUtils;

/** Starts the app's push service once, when a page that shows push messages comes to the front. */
public class PushController {
    private static final PushController INSTANCE = new PushController();
    private boolean started;

    public static PushController getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Sets the flag first and never checks it, so keeping the service to one start relies on
     * callers testing isStarted.
     */
    public void start() {
        started = true;
        HexinUtils.startIPushSafety();
    }
}
