/*
 * A one-method callback: the implementer receives the code of the stock picked in the index bar.
 */
package com.evtanix.android.component;

/**
 * The watch list's tab that the index overlay (SelfCodeDpOverLayContainer.setSelfStockTab) tells
 * of the index chosen in its bar. No file makes one, so no tab is told.
 */
public interface SelfStockTab {
    void onIndexBarStockChange(String stockCode);
}
