/*
 * Carries a called stock's name and code, both fixed at construction, plus the frame and page ids,
 * which stay 0 until setFrameIds sets both together.
 */
package com.evtanix.optimize;

/** The stock of a call from another app and the frame and page to open for it (the parameter of type 21). */
public class StockCallParam {
    public final String stockName;
    public final String stockCode;
    public int frameId;
    public int pageId;

    public StockCallParam(String stockName, String stockCode) {
        this.stockName = stockName;
        this.stockCode = stockCode;
    }

    public void setFrameIds(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
    }
}
