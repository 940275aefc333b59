/*
 * Carries the transfer-history page's server replies onto the main thread by message code:
 * UPDATE_TABLE_DATA forwards a TableDataMessage to the table, and code 3 forwards a TextDataReply
 * to the dialog.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.dyh.DYHZjlscxransferHistory;

/** The transfer-history table's UI thread: a table reply (1) fills it, a text reply (3) shows as a dialog. */
public class UpdateHandler extends Handler {
    private final DYHZjlscxransferHistory page;

    public UpdateHandler(DYHZjlscxransferHistory page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DYHZjlscxransferHistory.UPDATE_TABLE_DATA) {
            DYHZjlscxransferHistory.forwardTableData(page, (TableDataMessage) msg.obj);
        } else if (msg.what == 3) {
            DYHZjlscxransferHistory.forwardDialog(page, (TextDataReply) msg.obj);
        }
    }
}
