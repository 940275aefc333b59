/*
 * Runs selectProduct(0), then setkaitongview, so the view is rebuilt once the selection is back at
 * index 0.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseRightOpen;

/** Posted by the right-open page with the products' reply: the account row goes back to its prompt. */
public class RightOpenRefreshTask implements Runnable {
    private final RePurChaseRightOpen page;

    public RightOpenRefreshTask(RePurChaseRightOpen page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.selectProduct(0);
        page.setkaitongview();
    }
}
