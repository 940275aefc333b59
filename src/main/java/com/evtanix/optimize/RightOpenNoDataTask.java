/*
 * Sets the selection back to index 0 with selectProduct(0) before the toast, so no earlier product
 * stays chosen while the page says there are no rows.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.bjhg.RePurChaseRightOpen;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the quote repo page RePurChaseRightOpen when a reply has no rows: says so. */
public class RightOpenNoDataTask implements Runnable {
    private final RePurChaseRightOpen page;

    public RightOpenNoDataTask(RePurChaseRightOpen page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.selectProduct(0);
        Toast.makeText(page.getContext(), R.string.repo_no_data, Toast.LENGTH_SHORT).show();
    }
}
