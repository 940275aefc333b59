/*
 * A plain holder whose only state is the mode given to its constructor; it is public and final, so
 * it never changes.
 */
package com.evtanix.optimize;

/** The special financing buy's content mode (RzrqZxFinancingBuy, 1: the financing buy); the page asks nothing more of it. */
public class ContentHelper {
    public final int mode;

    public ContentHelper(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, int mode) {
        this.mode = mode;
    }
}
