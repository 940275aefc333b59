/*
 * Runnable that loads the page's held HTML string into its web view.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** Posted by the collective wealth contract page (JhlcAsssts) for a contract page sent encoded: the decoded page shows in the web view. */
public class DecodedHtmlRunnable implements Runnable {
    private final JhlcAsssts page;

    public DecodedHtmlRunnable(JhlcAsssts page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The base URL and history URL are null. The content is read at run time, so the page must
        // hold it before this is posted.
        JhlcAsssts.getWebView(page).loadDataWithBaseURL(null, JhlcAsssts.getHtmlContent(page), "text/html", "UTF-8", null);
    }
}
