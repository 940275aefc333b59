/*
 * Redraws XNJDZList's rows and its empty tip.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.XNJDZList;

/** Redraws XNJDZList's lines and its empty tip. */
public class RefreshRunnable2 implements Runnable {
    private final XNJDZList page;

    public RefreshRunnable2(XNJDZList page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The adapter must already exist; RefreshHandler2 creates it on the first successful
        // reply.
        page.adapter.notifyDataSetChanged();
        page.updateEmptyView();
    }
}
