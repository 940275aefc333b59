/*
 * Carries an input index and a text. Its accessors are static and take the instance. The fields
 * stay 0 and null until setId and setText run, so an unset id reads as the code input.
 */
package com.evtanix.optimize;

/** A notice of the special financing buy (RzrqZxFinancingBuy): the input it concerns (0 code, 1 price, 2 shares) and its text. */
public class ResultMessage {
    private int id;
    private String text;

    public ResultMessage(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
    }

    public static void setId(ResultMessage result, int id) {
        result.id = id;
    }

    public static void setText(ResultMessage result, String text) {
        result.text = text;
    }

    public static int getId(ResultMessage result) {
        return result.id;
    }

    public static String getText(ResultMessage result) {
        return result.text;
    }
}
