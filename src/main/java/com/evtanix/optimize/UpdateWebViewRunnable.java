/*
 * Captures the page and the reply so that showDialogFor can run later, on whatever thread this
 * runnable is posted to; each run passes the same captured reply again.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcAsssts;

/** Posted by the collective wealth contract page (JhlcAsssts) with the server's text: the page shows it. */
public class UpdateWebViewRunnable implements Runnable {
    private final JhlcAsssts page;
    private final DataMessage data;

    public UpdateWebViewRunnable(JhlcAsssts page, DataMessage data) {
        this.page = page;
        this.data = data;
    }

    @Override
    public void run() {
        JhlcAsssts.showDialogFor(page, data);
    }
}
