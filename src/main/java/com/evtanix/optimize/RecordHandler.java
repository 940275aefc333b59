/*
 * Runs a margin record page's replies on the main looper, dispatching by what.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqWeituoRecord;

/** A margin record page's replies on the main thread: 1 the log-in asked for, 2 a table, 3 the server's text. */
public class RecordHandler extends Handler {
    private final RzrqWeituoRecord record;

    /**
     * The second argument is ignored.
     */
    public RecordHandler(RzrqWeituoRecord record, Object unused) {
        super(Looper.getMainLooper());
        this.record = record;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // What 1 asks the user to log in first.
            CustomToast.makeText(record.getContext(), "请先登录", 2000, 0).show();
        } else if (msg.what == 2) {
            // What 2 and what 3 expect obj to be the table reply and the text reply types. Other
            // what values are ignored.
            RzrqWeituoRecord.applyTableStruct(record, (TableDataMessage) msg.obj);
        } else if (msg.what == 3) {
            RzrqWeituoRecord.handleTextReply(record, (TextDataReply) msg.obj);
        }
    }
}
