/*
 * A Runnable that makes the page's web area visible and then either renders the HTML cut at end or
 * loads the url. The caller decides by passing the tag position.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * Posted by the bank wealth order page (YhlcRg) for an agreement sent as a page: the text up to and
 * with its "</html>" shows in the web view; without the tag the message is an address and opens.
 */
public class HtmlContentTask implements Runnable {
    private final YhlcRg page;
    private final int end;
    private final String html;
    private final String url;

    public HtmlContentTask(YhlcRg page, int end, String html, String url) {
        this.page = page;
        this.end = end;
        this.html = html;
        this.url = url;
    }

    @Override
    public void run() {
        // The web area is shown first, so either load fills a visible view.
        YhlcWebTasks.showWeb(page);
        if (end > 0) {
            // end is where "</html>" starts and the 7 adds that tag's length, so the tag is kept.
            // For example, with end 120 the substring covers indexes 0 to 126. An end of 0 or less
            // takes the url branch.
            page.webView.loadDataWithBaseURL(null, html.substring(0, end + 7), "text/html", "UTF-8", null);
        } else {
            page.webView.loadUrl(url);
        }
    }
}
