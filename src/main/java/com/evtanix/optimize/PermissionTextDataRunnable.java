/*
 * Runs on the thread the HK permission first page posts it to and hands the stored message to the
 * page's showRetDialog.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/** Posted by the HK permission first page with a server message: shows it. */
public class PermissionTextDataRunnable implements Runnable {
    private final HKPermissionFirstPage page;
    private final DataMessage message;

    public PermissionTextDataRunnable(HKPermissionFirstPage page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        // The cast assumes a TextDataReply; any other message throws ClassCastException.
        page.showRetDialog((TextDataReply) message);
    }
}
