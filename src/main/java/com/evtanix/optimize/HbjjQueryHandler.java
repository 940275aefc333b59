/*
 * Carries messages from the fund query's work back to its UI. A table reply goes to
 * page.handleData, the log-in-first message becomes a short toast, and any other what is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;
import com.evtanix.plat.android.R;

/**
 * The UI handler of the money-market fund query (HbjjWtQuery): a table reply fills its list, the
 * log-in message says that the trade log-in comes first. Message 1 (the page turned to the
 * money-market deals) needs nothing here: the page asks for its list as it comes to the front.
 */
public class HbjjQueryHandler extends Handler {
    private final HbjjWtQuery page;

    public HbjjQueryHandler(HbjjWtQuery page) {
        // Bound to the main looper, so the list update and the toast always run on the UI thread
        // even when the message is sent from a worker.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HbjjWtQuery.UPDATE_TABLE_DATA) {
            // The cast needs obj to be a TableDataMessage whenever what is UPDATE_TABLE_DATA.
            page.handleData((TableDataMessage) msg.obj);
        } else if (msg.what == HbjjWtQuery.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
