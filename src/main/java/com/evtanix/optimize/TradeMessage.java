/*
 * The fields are read and written only through static helpers that take the instance. type starts
 * at 0 and message at null, so an unset notice reads as being about the code.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** A check's notice of the reserved order page: which field it is about (0 code, 1 price, 2 volume) and its text. */
public class TradeMessage {
    private int type;
    private String message;

    public TradeMessage(OrderTransaction page) {
    }

    /**
     * There is no range check; TradeHandler2 sets 3 for a 3004 result.
     */
    public static void setType(TradeMessage m, int type) {
        m.type = type;
    }

    public static void setMessage(TradeMessage m, String message) {
        m.message = message;
    }

    public static int getType(TradeMessage m) {
        return m.type;
    }

    public static String getMessage(TradeMessage m) {
        return m.message;
    }
}
