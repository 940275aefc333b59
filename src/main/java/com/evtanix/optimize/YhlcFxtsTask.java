/*
 * Switches the page from its form to the web view and wires its keys before loading the address,
 * so the load happens in a visible view.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** Posted by the bank wealth order page (YhlcRg) for the risk disclosure ("yhlcfxts"): its address opens in the web view. */
public class YhlcFxtsTask implements Runnable {
    private final YhlcRg page;
    private final String url;

    public YhlcFxtsTask(YhlcRg page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        YhlcWebTasks.showWeb(page);
        page.webView.loadUrl(url);
    }
}
