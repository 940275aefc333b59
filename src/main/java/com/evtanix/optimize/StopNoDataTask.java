/*
 * Shows a short toast for a reply with no rows, using the page's context. It touches the UI, so it
 * has to run on the main thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the quote repo page RePurChaseStopPage when a reply has no rows: says so. */
public class StopNoDataTask implements Runnable {
    private final RePurChaseStopPage page;

    public StopNoDataTask(RePurChaseStopPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.repo_no_data, Toast.LENGTH_SHORT).show();
    }
}
