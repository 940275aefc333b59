/*
 * Hooks page completion in a BaseWebView to hide its progress bar; all other navigation keeps
 * WebViewClient's default behaviour.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.BaseWebView;

/** A BaseWebView's client: pages open inside it, and a loaded page ends its wait. */
public class BaseWebViewClient extends WebViewClient {
    private final BaseWebView webView;

    public BaseWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.dismissProgressBar();
    }
}
