/*
 * Bound to the main looper, so table replies reach the page on the UI thread. Any other message is
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

/** The stop-renewal page's handler: message 5 carries a table reply to put in the list. */
public class StopPageHandler extends Handler {
    private final RePurChaseStopPage page;

    public StopPageHandler(RePurChaseStopPage page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both the what code and the object type must match. A message 5 carrying some other
        // object is dropped without any error.
        if (msg.what == 5 && msg.obj instanceof TableDataMessage) {
            page.handleTable((TableDataMessage) msg.obj);
        }
    }
}
