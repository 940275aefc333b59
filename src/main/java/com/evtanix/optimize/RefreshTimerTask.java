/*
 * Keeps the list so the timer can trigger its reload. A TimerTask runs on the Timer's own thread,
 * not the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.XNJDZList;

import java.util.TimerTask;

/** XNJDZList's retry after a failed request: asks again from the start, on the main thread. */
public class RefreshTimerTask extends TimerTask {
    private final XNJDZList page;

    public RefreshTimerTask(XNJDZList page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The refresh is posted back to the view's thread, and 1 is the starting point it is asked
        // to reload from.
        page.post(() -> page.onRefresh(1));
    }
}
