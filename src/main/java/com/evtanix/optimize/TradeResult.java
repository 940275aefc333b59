/*
 * Mutable holder for a result code and a message, both set and read through static accessors that
 * take the result as an argument.
 */
package com.evtanix.optimize;

/**
 * The outcome a trade page reports to its user through its handler: a code (0 a bad stock code,
 * 2 a bad volume) and the message to show. The page that made it is kept beside it.
 */
public class TradeResult {

    private final Object page;
    /**
     * Stays 0 when setCode is never called, which is the same value as the bad stock code case.
     */
    private int code;
    private String message;

    public TradeResult(Object page) {
        this.page = page;
    }

    public static void setCode(TradeResult result, int code) {
        result.code = code;
    }

    public static void setMessage(TradeResult result, String message) {
        result.message = message;
    }

    public static int getCode(TradeResult result) {
        return result.code;
    }

    public static String getMessage(TradeResult result) {
        return result.message;
    }
}
