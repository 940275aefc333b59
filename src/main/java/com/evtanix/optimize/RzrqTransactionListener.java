/*
 * Holds a final reference to one margin order page and has no methods of its own.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The margin order page shown now, as ListenerManager keeps it. */
public class RzrqTransactionListener {
    private final RzrqTransaction page;

    public RzrqTransactionListener(RzrqTransaction page) {
        this.page = page;
    }
}
