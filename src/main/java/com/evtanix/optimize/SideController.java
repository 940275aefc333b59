/*
 * Holds a page reference and a side value, both final and set once at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** The side a structured-fund buy/sell panel (FjjjTransaction) was made for (1); the panel keeps it and reads its trade type instead. */
public class SideController {
    private final FjjjTransaction page;
    private final int side;

    public SideController(FjjjTransaction page, int side) {
        this.page = page;
        this.side = side;
    }
}
