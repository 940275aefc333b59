/*
 * Refresh button of the reserved order page: each click calls the page's request, which asks for
 * the stock again.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's refresh: the stock is asked again. */
public class RefreshClickListener3 implements View.OnClickListener {
    private final OrderTransaction page;

    public RefreshClickListener3(OrderTransaction page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.request();
    }
}
