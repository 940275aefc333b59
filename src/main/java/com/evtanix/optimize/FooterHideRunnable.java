/*
 * A runnable whose run has no body, so posting it leaves the record table as it is, with no note
 * shown.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** An empty record table without a note: nothing more to show than the empty list. */
public class FooterHideRunnable implements Runnable {

    public FooterHideRunnable(RzrqWeituoRecord record) {
    }

    @Override
    public void run() {
    }
}
