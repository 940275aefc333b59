/*
 * Runs on the thread the overdue page posts it to and shows a short toast with the no-data string,
 * using the page's own context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the quote repo page RePurChaseOverduePage when a reply has no rows: says so. */
public class OverdueEmptyPost implements Runnable {
    private final RePurChaseOverduePage page;

    public OverdueEmptyPost(RePurChaseOverduePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.repo_no_data, Toast.LENGTH_SHORT).show();
    }
}
