/*
 * A Runnable that calls the header's bindData once posted.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingBanKuaiGGTableHeader;

/** Binds a sector header's parsed table to its views, posted to the main thread. */
public class HeaderBindRunnable implements Runnable {
    private final HangQingBanKuaiGGTableHeader header;

    public HeaderBindRunnable(HangQingBanKuaiGGTableHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Runs on whatever thread it is posted to, so it must be posted to the main thread because
        // the header's views are touched here.
        header.bindData();
    }
}
