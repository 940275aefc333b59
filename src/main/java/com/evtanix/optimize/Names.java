/*
 * Constant list of first page entry titles that callers match by name.
 */
package com.evtanix.optimize;

/** The XiNan first page's entries that need the XiNan log-in and a signed 金点子 service. */
public final class Names {
    public static final String[] SPECIAL_NAMES = {"我的金点子", "营业部精选"};

    private Names() {
    }
}
