/*
 * Runnable that only calls FirstPageQS.fetchOpInfo for the page, so the fetch runs on whichever
 * thread runs this task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

/** Fetches the first page's operation logo info off the main thread. */
public class OperationInfoLoader implements Runnable {
    private final FirstPageQS page;

    public OperationInfoLoader(FirstPageQS page) {
        this.page = page;
    }

    @Override
    public void run() {
        FirstPageQS.fetchOpInfo(page);
    }
}
