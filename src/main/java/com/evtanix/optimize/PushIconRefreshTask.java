/*
 * Redraws the first page's grid after its message-centre icon changed: the adapter is notified
 * first, then the page is laid out again.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

/** Redraws the first page's grid once the message-centre icon changed. */
public class PushIconRefreshTask implements Runnable {
    private final FirstPageQS page;

    public PushIconRefreshTask(FirstPageQS page) {
        this.page = page;
    }

    @Override
    public void run() {
        FirstPageQS.getAdapter(page).notifyDataSetChanged();
        page.requestLayout();
    }
}
