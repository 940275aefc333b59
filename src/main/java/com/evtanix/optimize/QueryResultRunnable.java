/*
 * Carries a reply's id and text to the main thread and shows them in the page's result dialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;

/** Shows a text reply of the regular-investment registration (its result or refusal) in the page's dialog. */
public class QueryResultRunnable implements Runnable {
    private final KFSJJjjdtDJ page;
    private final int id;
    private final String message;

    /**
     * Values are fixed here, and run shows them as captured.
     */
    public QueryResultRunnable(KFSJJjjdtDJ page, int id, String message) {
        this.page = page;
        this.id = id;
        this.message = message;
    }

    @Override
    public void run() {
        page.showRetMsgDialog(id, message);
    }
}
