/*
 * A Runnable that loads the page's HTML content into its web view as inline data.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** Posted by the collective wealth contract page (JhlcAsssts) for a contract sent as a page: it shows in the web view. */
public class HtmlContentRunnable implements Runnable {
    private final JhlcAsssts page;

    public HtmlContentRunnable(JhlcAsssts page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Both values are read when the task runs, not when it is posted, so it shows whatever
        // content the page holds by then.
        JhlcAsssts.getWebView(page).loadDataWithBaseURL(null, JhlcAsssts.getHtmlContent(page), "text/html", "UTF-8", null);
    }
}
