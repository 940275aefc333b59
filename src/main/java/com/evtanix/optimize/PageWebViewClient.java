/*
 * Keeps links inside the web view. When a page finishes loading, it ends the wealth list page's
 * progress bar; with the HK test page there is no page to tell.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;
import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/**
 * The web view of a collective wealth list page (a product's contract) or of the HK connect test page:
 * pages open inside it; a loaded one ends the wealth page's wait.
 */
public class PageWebViewClient extends WebViewClient {
    private final JhlcProductCheDan page;

    public PageWebViewClient(JhlcProductCheDan page, Object unused) {
        this.page = page;
    }

    public PageWebViewClient(GGTHtmlTest test, Object unused) {
        // page stays null here, so onPageFinished does nothing for the test page.
        this.page = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading in the same view and returning true stops the system from passing the link to a
        // browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Null only when built for the HK test page.
        if (page != null) {
            page.dismissProgressBar();
        }
    }
}
