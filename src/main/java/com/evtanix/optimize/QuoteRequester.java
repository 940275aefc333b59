/*
 * Points the options page's five-level quote view at a contract code and makes the view request
 * its quote.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** The options trade page's quote of the contract shown: its five levels, asked on the page's frame (4003/1809). */
public class QuoteRequester {
    /**
     * Not final, so release can drop the page; after that, request does nothing.
     */
    private StockOptionTransaction page;
    private String stockCode;

    public QuoteRequester(StockOptionTransaction page) {
        this.page = page;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void request() {
        // Returns silently when released, when no code has been set yet, or when the page has no
        // quote view.
        if (page == null || stockCode == null || StockOptionTransaction.getWdmmView(page) == null) {
            return;
        }
        // The name is left null; only the code identifies the contract.
        StockOptionTransaction.getWdmmView(page).setStockInfo(new StockInfo(null, stockCode));
        StockOptionTransaction.getWdmmView(page).request();
    }

    public void release() {
        page = null;
    }
}
