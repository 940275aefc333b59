/*
 * A Runnable that loads the page's stored content into its web view as an address.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** Posted by the collective wealth contract page (JhlcAsssts) for a contract sent as a page's address: it opens in the web view. */
public class HtmlUrlRunnable implements Runnable {
    private final JhlcAsssts page;

    public HtmlUrlRunnable(JhlcAsssts page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The content is read when this runs and is used directly as the URL.
        JhlcAsssts.getWebView(page).loadUrl(JhlcAsssts.getHtmlContent(page));
    }
}
