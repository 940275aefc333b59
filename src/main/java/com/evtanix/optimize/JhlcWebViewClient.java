/*
 * Keeps the contract page's web navigation inside its own WebView, and when a page finishes
 * loading it clears the page's pending flag and hides its progress bar.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** The web view of the collective wealth contract page: pages open inside it; a loaded page ends the wait. */
public class JhlcWebViewClient extends WebViewClient {
    private final JhlcAsssts page;

    public JhlcWebViewClient(JhlcAsssts page, Object unused) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link here and returning true keeps it from being handed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs for every finished load, so each link opened inside the view also ends the
        // wait.
        JhlcAsssts.setProgressPending(page, false);
        page.dismissProgressBar();
    }
}
