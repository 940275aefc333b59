/*
 * Keeps one shared slot for the parameters of an incoming call. The slot is read through
 * getCallParams and emptied through clearCallParams once a page has used it.
 */
package com.evtanix.optimize;

import java.util.HashMap;

/**
 * The call another app made to this one to trade a stock (stockcode, stockname, callstate: 0 buy,
 * 1 sell, 2 cancel), until a page has acted on it. No call comes in within this part of the app.
 */
public final class StockCallManager {
    private static final StockCallManager INSTANCE = new StockCallManager();

    private HashMap<String, String> callParams;

    public static StockCallManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getCallParams() {
        return callParams;
    }

    public void clearCallParams() {
        // After this, getCallParams returns null until the slot is filled again.
        callParams = null;
    }
}
