/*
 * Shows the page's web view and loads the agreement address into it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) for a registration agreement ("djweituo"): its address opens in the web view. */
public class DjWeituoTask implements Runnable {
    private final YhlcRg page;
    private final String url;

    public DjWeituoTask(YhlcRg page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        // showWeb runs first, so the view is shown before the load starts.
        YhlcWebTasks.showWeb(page);
        page.webView.loadUrl(url);
    }
}
