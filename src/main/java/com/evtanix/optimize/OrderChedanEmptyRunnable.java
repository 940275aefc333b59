/*
 * Runnable that shows a short toast with the no-order string resource in the page's context. It
 * changes nothing in the list.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yywt.OrderChedan;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Posted by the reserved orders' page OrderChedan when a reply has no rows: says so. */
public class OrderChedanEmptyRunnable implements Runnable {
    private final OrderChedan page;

    public OrderChedanEmptyRunnable(OrderChedan page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.yywt_no_order, Toast.LENGTH_SHORT).show();
    }
}
