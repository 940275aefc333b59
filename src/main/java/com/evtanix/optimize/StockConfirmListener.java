/*
 * Sends the ETF constituent subscription order when the confirm button is pressed. It uses the
 * fund code, stock code and volume given when the listener was made.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/**
 * 确定 in the ETF stock subscription confirmation: the order (2102 fund, 36616 constituent stock, 36615
 * volume) to page 22327, the offline stock subscription beside the cash ones (22325, 22326) and the
 * purchase (22328).
 */
public class StockConfirmListener implements View.OnClickListener {
    private final ETFXjrgAndSg page;
    private final String fundCode;
    private final String stockCode;
    private final String volume;

    public StockConfirmListener(ETFXjrgAndSg page, String fundCode, String stockCode, String volume) {
        this.page = page;
        this.fundCode = fundCode;
        this.stockCode = stockCode;
        this.volume = volume;
    }

    @Override
    public void onClick(View v) {
        // The values were captured at construction, so edits made to the form after the dialog
        // opened do not reach this order.
        page.request0(22327, new RequestBuilder2().put(2102, fundCode).put(36616, stockCode).put(36615, volume).build());
    }
}
