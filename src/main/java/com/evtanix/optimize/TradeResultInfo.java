/*
 * Holder for a failed check's input type and notice, set and read through static accessors.
 * TradeResultOkClickListener reads the type to decide which input gets the focus.
 */
package com.evtanix.optimize;

/** A check of the options trade page that failed: which input (0 contract, 1 price, 2 volume) and its notice. */
public class TradeResultInfo {
    /**
     * Stays 0, the contract input, if setType is never called.
     */
    private int type;
    private String message;

    public TradeResultInfo(Object page) {
    }

    public static int getType(TradeResultInfo info) {
        return info.type;
    }

    public static void setType(TradeResultInfo info, int type) {
        info.type = type;
    }

    public static String getMessage(TradeResultInfo info) {
        return info.message;
    }

    public static void setMessage(TradeResultInfo info, String message) {
        info.message = message;
    }
}
