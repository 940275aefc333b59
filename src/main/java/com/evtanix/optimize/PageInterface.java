/*
 * The page receives the chosen holding as a StockInfo, one call per pick.
 */
package com.evtanix.optimize;

/** A trade page that takes a stock picked from its holdings list (WeiTuoChicangStockList). */
public interface PageInterface {
    void notifySelectStock(StockInfo stock);
}
