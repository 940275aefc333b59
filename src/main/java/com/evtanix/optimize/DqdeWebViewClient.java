/*
 * Hides the agreement page's progress bar when the web view finishes loading.
 */
package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqdeWeb;

/** The web view of the regular-investment agreement (KFSJJdqdeWeb): a loaded page ends the wait. */
public class DqdeWebViewClient extends WebViewClient {
    private final KFSJJdqdeWeb page;

    /**
     * The second argument is not kept.
     */
    public DqdeWebViewClient(KFSJJdqdeWeb page, Object unused) {
        this.page = page;
    }

    /**
     * Called for each finished load, including later pages opened inside the view.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        page.dismissProgressBar();
    }
}
