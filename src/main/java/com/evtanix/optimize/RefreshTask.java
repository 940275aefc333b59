/*
 * Holds one page and, when run, hands it to the page's static invokeRefresh; it keeps no other
 * state.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

/** Redraws JDZKhfwXiNan's list from its items. */
public class RefreshTask implements Runnable {
    private final JDZKhfwXiNan page;

    public RefreshTask(JDZKhfwXiNan page) {
        this.page = page;
    }

    @Override
    public void run() {
        JDZKhfwXiNan.invokeRefresh(page);
    }
}
