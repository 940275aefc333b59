/*
 * Runs on whatever thread the reserved orders' page posts it to and shows a short toast with the
 * no-order string, using the page's own context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yywt.OrderQuery;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the reserved orders' page OrderQuery when a reply has no rows: says so. */
public class OrderQueryEmptyRunnable implements Runnable {
    private final OrderQuery page;

    public OrderQueryEmptyRunnable(OrderQuery page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.yywt_no_order, Toast.LENGTH_SHORT).show();
    }
}
