/*
 * Carries messages from the cancel page's work back to its UI. A table reply goes to
 * page.handleData, and the log-in-first message becomes a short toast.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;
import com.evtanix.plat.android.R;

/**
 * The UI handler of the money-market fund cancel (HbjjWtChedan): a table reply fills its list, the
 * log-in message says that the trade log-in comes first.
 */
public class HbjjChedanHandler extends Handler {
    private final HbjjWtChedan page;

    public HbjjChedanHandler(HbjjWtChedan page) {
        // Bound to the main looper, so handleData and the toast run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HbjjWtChedan.UPDATE_TABLE_DATA) {
            // obj must be a TableDataMessage for this code, otherwise the cast throws. Messages
            // with any other what are ignored.
            page.handleData((TableDataMessage) msg.obj);
        } else if (msg.what == HbjjWtChedan.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
