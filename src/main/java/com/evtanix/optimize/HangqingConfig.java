/*
 * One shared instance that answers integer switch lookups by passing the key and the caller's
 * default straight to FunctionManager.
 */
package com.evtanix.optimize;

import unnamed.FunctionManager;

/** The quote-side switches the first page reads by key (is_show_firstpage_ad, push_available, ...): the broker's function switches. */
public class HangqingConfig {
    private static final HangqingConfig INSTANCE = new HangqingConfig();

    public static HangqingConfig getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        return FunctionManager.getInstance().getInt(key, defaultValue);
    }
}
