package com.evtanix.optimize;

/**
 * Stand-in for the open-account SDK's handler, which keeps the state of an account opening a web page began (the SDK
 * is not in the tree and not rebuilt): nothing is begun here, so a reset has nothing to clear.
 */
public class BFOpenAccountHandler {
    private static final BFOpenAccountHandler INSTANCE = new BFOpenAccountHandler();

    public static BFOpenAccountHandler getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
