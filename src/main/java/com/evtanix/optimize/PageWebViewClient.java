package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** The web view of a collective wealth list page (a product's contract): pages open inside it; a loaded one ends the wait. */
public class PageWebViewClient extends WebViewClient {
    private final JhlcProductCheDan page;

    public PageWebViewClient(JhlcProductCheDan page, Object unused) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.dismissProgressBar();
    }
}
