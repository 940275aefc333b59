/*
 * A plain holder for one row of the vote declaration list. Every field starts null and is read and
 * written only through its getter and setter pairs, which store and return values unchanged.
 */
package com.evtanix.optimize;

/** A row of the HK vote declaration page's stock list (HKtpsbAll): the stock, its market, the notice and the proposal. */
public class StockItem {
    private String stockCode;
    private String marketType;
    private String ggbh;
    private String yabh;

    public StockItem(Object page) {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarketType() {
        return marketType;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getGgbh() {
        return ggbh;
    }

    public void setGgbh(String ggbh) {
        this.ggbh = ggbh;
    }

    public String getYabh() {
        return yabh;
    }

    public void setYabh(String yabh) {
        this.yabh = yabh;
    }
}
