/*
 * Handles the order page's UI messages on the main thread, whatever thread sends them. A table
 * message goes to fillTable, the log-in message shows a short toast, and a text message goes to
 * handleTextDataReply.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdrwt;
import com.evtanix.plat.android.R;

/**
 * The UI handler of today's fund orders (KFSJJdrwt): a table reply fills its list, the log-in
 * message says that the trade log-in comes first, a text reply shows as the page's dialog.
 */
public class DrwtMessageHandler extends Handler {
    private final KFSJJdrwt page;

    public DrwtMessageHandler(KFSJJdrwt page) {
        // Bound to the main looper, so fillTable and the toast run on the UI thread even when the
        // message comes from another thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a TableDataMessage for UPDATE_TABLE_DATA and a TextDataReply for
        // HANDLER_TEXT_TIP, or the cast throws. Any other what is ignored.
        if (msg.what == KFSJJdrwt.UPDATE_TABLE_DATA) {
            page.fillTable((TableDataMessage) msg.obj);
        } else if (msg.what == KFSJJdrwt.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        } else if (msg.what == KFSJJdrwt.HANDLER_TEXT_TIP) {
            page.handleTextDataReply((TextDataReply) msg.obj);
        }
    }
}
