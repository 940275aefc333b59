/*
 * Reads the page's message when run and writes it into the page's info text without its last three
 * characters; for example, Notice%61 shows as Notice.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yywt.Fxjs;

/** Posted by the risk disclosure with the server's notice (text 3101 ending in %61): shows it without the mark. */
public class FxjsNoticeRunnable implements Runnable {
    private final Fxjs page;

    public FxjsNoticeRunnable(Fxjs page) {
        this.page = page;
    }

    @Override
    public void run() {
        String message = Fxjs.getMessage(page);
        Fxjs.getInfoText(page).setText(message.substring(0, message.length() - "%61".length()));
    }
}
