/*
 * Runnable that redraws the margin targets list after its rows were emptied, run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The margin targets' list emptied (the server's text instead of rows): the list redrawn. */
public class ModelResetRunnable implements Runnable {
    private final RzrqFinancingMark page;

    public ModelResetRunnable(RzrqFinancingMark page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The adapter may not be created yet; without it there is nothing to redraw.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
