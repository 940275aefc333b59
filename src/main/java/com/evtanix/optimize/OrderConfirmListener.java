/*
 * A tap on the confirm button sends the ETF order: the fund code and volume are built into one
 * request under their two ids and handed, with the page id, to the page's request0.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/** 确定 in the ETF cash subscription or purchase confirmation: the order (2102 fund, 36615 volume) to its page. */
public class OrderConfirmListener implements View.OnClickListener {
    private final ETFXjrgAndSg page;
    private final String fundCode;
    private final String volume;
    private final int pageId;

    public OrderConfirmListener(ETFXjrgAndSg page, String fundCode, String volume, int pageId) {
        this.page = page;
        this.fundCode = fundCode;
        this.volume = volume;
        this.pageId = pageId;
    }

    @Override
    public void onClick(View v) {
        // The fields are fixed at construction, so every tap sends the same order again; a
        // different order needs a new listener.
        page.request0(pageId, new RequestBuilder2().put(2102, fundCode).put(36615, volume).build());
    }
}
