/*
 * Name, code and market are fixed when the row is made; only the change text can be replaced,
 * through setZdf, and it may be null, which the list shows as "--".
 */
package com.evtanix.android.component.yidong.dpbidyd.model;

/** A row of the call auction's potential list: the stock and its change in percent, which price pushes update. */
public class BidPotentialBean {
    private final String stockName;
    private final String stockCode;
    private final String market;
    /**
     * The one mutable field; a new value shows once the adapter rebinds the row.
     */
    private String zdf;

    public BidPotentialBean(String stockName, String stockCode, String market, String zdf) {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.market = market;
        this.zdf = zdf;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarket() {
        return market;
    }

    public String getZdf() {
        return zdf;
    }

    public void setZdf(String zdf) {
        this.zdf = zdf;
    }
}
