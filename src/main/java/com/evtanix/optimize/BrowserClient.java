/*
 * Keeps every link in the web view that asked for it by loading it there and reporting it handled;
 * the page argument is not kept.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A page's web client: links open inside the page's own web view. */
public class BrowserClient extends WebViewClient {
    public BrowserClient(Object page) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
