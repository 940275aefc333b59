/*
 * Holds the page and the reply until run, then passes both to the page's static showAlertDialogOf;
 * the message is neither read nor changed here.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** Posted by the bank wealth contract signing for a text reply: shows it as the page's notice. */
public class ShowAlertRunnable implements Runnable {
    private final YhlcContractSign page;
    private final DataMessage message;

    public ShowAlertRunnable(YhlcContractSign page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        YhlcContractSign.showAlertDialogOf(page, message);
    }
}
