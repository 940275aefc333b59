/*
 * Main-thread handler for the fund order history: table replies go to the page's populateTable,
 * the log-in code becomes a toast, and other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The UI handler of the fund history orders (KFSJJlswt): a table reply fills its list, the log-in
 * message says that the trade log-in comes first.
 */
public class KFSJJlswtHandler extends Handler {
    private final KFSJJlswt page;

    public KFSJJlswtHandler(KFSJJlswt page) {
        // The main looper makes the table fill on the UI thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == KFSJJlswt.UPDATE_TABLE_DATA) {
            // obj must be a TableDataMessage for this code, or the cast throws.
            page.populateTable((TableDataMessage) msg.obj);
        } else if (msg.what == KFSJJlswt.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
