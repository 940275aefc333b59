/*
 * Runs on the thread the HK permission first page posts it to and hands the stored reply to the
 * page's applyStatus.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/** Posted by the HK permission first page with the server's permission state: shows it. */
public class PermissionCtrlDataRunnable implements Runnable {
    private final HKPermissionFirstPage page;
    private final DataMessage message;

    public PermissionCtrlDataRunnable(HKPermissionFirstPage page, DataMessage message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        // The cast assumes the message is a CtrlDataReply; any other type throws
        // ClassCastException.
        page.applyStatus((CtrlDataReply) message);
    }
}
