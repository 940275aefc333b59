/*
 * Callback that receives the picked row as one colon-joined string.
 */
package com.evtanix.optimize;

/** Hears a row picked in the HK query list (HKQueryCommon) as its colon-joined fields. */
public interface StockSelectListener {
    void notifySelectStockBehav(String selection);
}
