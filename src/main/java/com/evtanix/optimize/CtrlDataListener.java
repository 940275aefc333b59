/*
 * Joins the five-level quote's selection listener with a callback that takes the picked price as
 * text.
 */
package com.evtanix.optimize;

/** Hears a price picked on the five-level quote (StockWDMMView) of a trade page. */
public interface CtrlDataListener extends com.evtanix.android.component.StockWDMMView.StockWDMMSelectChangeListener {
    void notifySelectPrice(String price);
}
