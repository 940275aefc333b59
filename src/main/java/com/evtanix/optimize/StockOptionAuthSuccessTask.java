/*
 * Sets the page's step index to 3 and highlights it. The step's HTML is not loaded here.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** The permission was opened (text 3004): the page moves on to its last step, 完成. */
public class StockOptionAuthSuccessTask implements Runnable {
    private final StockOptionAuthToSimulation page;

    public StockOptionAuthSuccessTask(StockOptionAuthToSimulation page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.step = 3;
        page.highlightStep(page.step);
    }
}
