/*
 * A Runnable whose run only posts to the page's view queue. The input panels are therefore shown
 * on the main thread whichever thread runs the task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * Runs shortly after the first stock reply of a margin order page opened with a stock (from the debts or the
 * contracts' record list ): on the main thread, the form comes back in place of the search list.
 */
public class RzrqRecordDeferredTask implements Runnable {
    private final RzrqTransaction page;

    public RzrqRecordDeferredTask(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.post(() -> RzrqTransaction.doShowInputPanels(page, false));
    }
}
