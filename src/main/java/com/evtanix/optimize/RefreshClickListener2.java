/*
 * Title refresh button of the bank wealth cancel page: each click calls the page's request again.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

/** The 刷新 title button of the bank wealth cancel page (YhlcCd): asks for its list again. */
public class RefreshClickListener2 implements View.OnClickListener {
    private final YhlcCd page;

    public RefreshClickListener2(YhlcCd page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.request();
    }
}
