/*
 * Loads the stored HTML of the page's current step into its WebView, then highlights that step's
 * title.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** Shows the current step's page and marks the step done in the step titles. */
public class StockOptionAuthShowHtmlTask implements Runnable {
    private final StockOptionAuthToSimulation page;

    public StockOptionAuthShowHtmlTask(StockOptionAuthToSimulation page) {
        this.page = page;
    }

    @Override
    public void run() {
        // A null base URL loads the HTML as plain data. page.step picks the entry in stepViews,
        // and that entry's html is null until its page has arrived.
        page.webView.loadDataWithBaseURL(null, page.stepViews.get(page.step).html, "text/html", "UTF-8", null);
        page.highlightStep(page.step);
    }
}
