/*
 * Every finished load in this view dismisses the page's progress bar, including any later loads;
 * the client holds only the page.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.kfsjjdt.KfsjjJJDTWeb;

/** The web view of the regular-investment agreement from the server (KfsjjJJDTWeb): a loaded page ends the wait. */
public class WebPageClient extends WebViewClient {
    private final KfsjjJJDTWeb page;

    public WebPageClient(KfsjjJJDTWeb page, Object unused) {
        this.page = page;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.dismissProgressBar();
    }
}
