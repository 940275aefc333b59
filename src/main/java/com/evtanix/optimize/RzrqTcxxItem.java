/*
 * Holds a package's public name and code; the constructor sets neither, so both start null.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** A package (套餐) a margin order can be placed under: its name and code. */
public class RzrqTcxxItem {
    public String name;
    public String code;

    public RzrqTcxxItem(RzrqTransaction page, Object unused) {
    }
}
