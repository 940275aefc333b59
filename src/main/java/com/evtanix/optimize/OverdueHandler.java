/*
 * Receives the overdue contracts' table reply and passes it to the page's static
 * dispatchTableData, always on the main thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;

/** The overdue page's handler: message 5 carries a table reply to put in the list. */
public class OverdueHandler extends Handler {
    private final RePurChaseOverduePage page;

    public OverdueHandler(RePurChaseOverduePage page) {
        // The main looper makes dispatchTableData run on the UI thread whoever sends.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other what values, or an obj that is no table message, are ignored.
        if (msg.what == 5 && msg.obj instanceof TableDataMessage) {
            RePurChaseOverduePage.dispatchTableData(page, (TableDataMessage) msg.obj);
        }
    }
}
