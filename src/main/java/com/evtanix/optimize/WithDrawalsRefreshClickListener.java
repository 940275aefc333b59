/*
 * Holds only the page and forwards every tap to page.request, the same call the cancel-result
 * dialog's OK makes.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;

/** The HK cancel page's refresh button: asks for the open orders again. */
public class WithDrawalsRefreshClickListener implements View.OnClickListener {
    private final WithDrawalsHK page;

    public WithDrawalsRefreshClickListener(WithDrawalsHK page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.request();
    }
}
