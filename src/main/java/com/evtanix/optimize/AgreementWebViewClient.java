/*
 * Keeps every link inside the same web view, so the platform never hands a URL to a browser or to
 * another app.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.view.View;

/** The HK permission agreement's web view: an agreement's links open inside it. */
public class AgreementWebViewClient extends WebViewClient {
    public AgreementWebViewClient(View page, Object unused) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells the web view the load is already handled, so the same
        // URL is not loaded a second time.
        view.loadUrl(url);
        return true;
    }
}
