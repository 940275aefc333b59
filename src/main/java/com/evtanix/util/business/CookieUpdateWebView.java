/*
 * Each instance serves one load. After loadCookieUrl it destroys itself: at once for an empty URL,
 * otherwise when the page finishes, after the cookie store has been flushed.
 */
package com.evtanix.util.business;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An off-screen WebView that loads a news site's cookie URL so that its cookies are set for the
 * app's web pages; the cookies are written to storage once the page has loaded.
 */
public class CookieUpdateWebView extends WebView {

    public CookieUpdateWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // flush writes the cookies to storage before the view is destroyed, so they
                // outlive the process.
                CookieManager.getInstance().flush();
                view.destroy();
            }
        });
    }

    public void loadCookieUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            destroy();
            return;
        }
        loadUrl(url);
    }
}
