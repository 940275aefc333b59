/*
 * Sets the page's pendingHtml flag each time a link is followed inside the step WebView, and still
 * lets the WebView open the link itself.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** The option permission page's step pages: a link followed inside one is remembered, so back shows the step again. */
public class StockOptionAuthWebViewClient extends WebViewClient {
    private final StockOptionAuthToSimulation page;

    public StockOptionAuthWebViewClient(StockOptionAuthToSimulation page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        page.pendingHtml = true;
        // Returning false lets the WebView load the URL in place.
        return false;
    }
}
