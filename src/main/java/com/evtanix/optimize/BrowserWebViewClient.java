/*
 * Forwards load events from the hall's web view to listeners fetched from the browser at each
 * event, so listeners set or cleared later take effect; with none set, events are ignored.
 */
package com.evtanix.optimize;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

/** The web hall's page loading: tells the hall's listeners when a page has loaded or failed. */
public class BrowserWebViewClient extends WebViewClient {
    private final NetWorkHallBrowser browser;

    public BrowserWebViewClient(NetWorkHallBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadFinishedListener listener = NetWorkHallBrowser.getLoadFinishedListener(browser);
        if (listener != null) {
            listener.onLoadFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LoadFailListener listener = NetWorkHallBrowser.getLoadFailListener(browser);
        // Only errors of the main document count; a failed image or script on the page doesn't
        // report a failed page.
        if (listener != null && request.isForMainFrame()) {
            listener.onPageLoadFail();
        }
    }
}
