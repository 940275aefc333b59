/*
 * Tells the node's adapter that its data changed, so the grid binds every visible view again. It
 * is meant to be posted onto the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.DataCenterNode;

/** Redraws the data-centre node's entries (once their icons are loaded). */
public class DataCenterRefreshTask implements Runnable {
    private final DataCenterNode node;

    public DataCenterRefreshTask(DataCenterNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        DataCenterNode.getAdapter(node).notifyDataSetChanged();
    }
}
