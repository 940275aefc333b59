/*
 * Posted with a text reply. It clears the page's progress flag, dismisses the progress bar and
 * then shows the reply in the page's event dialog, in that order so the bar is gone before the
 * dialog appears.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/** A text reply of the collective wealth contract signing, shown on the UI thread in the page's dialog. */
public class DataPostTask implements Runnable {
    private final JhlcContractSign page;
    private final DataMessage message;

    public DataPostTask(JhlcContractSign page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        JhlcContractSign.setShowProgress(page, false);
        page.dismissProgressBar();
        JhlcContractSign.callShowEventDialog(page, message);
    }
}
