/*
 * Runnable that loads the page's stored address into the page's web view. Both are read through
 * JhlcAsssts's static accessors when it runs, so the latest value is used.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** Posted by the collective wealth contract page (JhlcAsssts) for an encoded address that is no PDF: it opens in the web view. */
public class OpenUrlRunnable implements Runnable {
    private final JhlcAsssts page;

    public OpenUrlRunnable(JhlcAsssts page) {
        this.page = page;
    }

    @Override
    public void run() {
        JhlcAsssts.getWebView(page).loadUrl(JhlcAsssts.getHtmlContent(page));
    }
}
