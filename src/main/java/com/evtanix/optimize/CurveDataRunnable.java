/*
 * Carries the text and colour arrays for the curve's index bar and applies them when run, to be
 * posted onto the UI thread. The arrays are held by reference, so changing them before run changes
 * what is shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.android.weituo.ggqq.StockOptionCurveComponent;

/** The options trade page's contract quote on its curve's bar: name, change, price and premium rate. */
public class CurveDataRunnable implements Runnable {
    private final StockOptionTransaction page;
    private final String[][] texts;
    private final int[][] colors;

    public CurveDataRunnable(StockOptionTransaction page, String[][] texts, int[][] colors) {
        this.page = page;
        this.texts = texts;
        this.colors = colors;
    }

    @Override
    public void run() {
        StockOptionCurveComponent curve = StockOptionTransaction.getCurveComponent(page);
        // If the page has no curve component yet, the values are dropped.
        if (curve != null) {
            curve.setIndexBarValues(texts, colors);
        }
    }
}
