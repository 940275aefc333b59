/*
 * Joins the items with the separator. For example, [1.0, 1.1] and 、 give 1.0、1.1, the form
 * PointInfo keeps versions in.
 */
package com.wbtech.ums.utils;

import java.util.List;

/** The tagging tool's text helpers. */
public final class Util {
    private Util() {
    }

    /** The items joined by the separator ("" for none). */
    public static String toString(List<String> items, String separator) {
        return String.join(separator, items);
    }
}
