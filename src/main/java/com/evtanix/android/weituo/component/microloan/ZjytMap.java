/*
 * Fills itself at construction with three fixed name-to-code pairs. A name that is not among them
 * gets null from get.
 */
package com.evtanix.android.weituo.component.microloan;

import java.util.HashMap;

/**
 * The fund uses by name with the codes an extension request sends for them (the codes of the loan
 * page's fund-use list).
 */
public class ZjytMap extends HashMap<String, String> {
    public ZjytMap() {
        put("个人消费", "01");
        put("经营周转", "02");
        put("其他", "09");
    }
}
