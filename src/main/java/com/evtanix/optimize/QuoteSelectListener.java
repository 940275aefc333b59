/*
 * Receives the index of the column the user picked.
 */
package com.evtanix.optimize;

/** Told which column (a stock of the holdings' row) was picked. */
public interface QuoteSelectListener {
    void notifySelectColumn(int column);
}
