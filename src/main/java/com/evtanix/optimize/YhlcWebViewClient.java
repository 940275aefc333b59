/*
 * Keeps navigation inside the page's web view and hides the page's progress bar when a load ends.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** The web view of the bank wealth order page (YhlcRg): pages open inside it; a loaded page ends the wait. */
public class YhlcWebViewClient extends WebViewClient {
    private final YhlcRg page;

    public YhlcWebViewClient(YhlcRg page) {
        this.page = page;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView that this code handled the load, so links stay in this
        // view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished page, including links followed inside the view, so the bar is
        // dismissed each time.
        page.dismissProgressBar();
    }
}
