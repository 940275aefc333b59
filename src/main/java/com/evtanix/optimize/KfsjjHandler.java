/*
 * Main-thread handler for the regular-investment registration page: control data goes to
 * applyFundDetail, table data goes to applyOptionsData, and the log-in code shows a toast; other
 * codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;

/** The regular-investment registration's replies on the main thread: the fund's details, the kinds list, the log-in prompt. */
public class KfsjjHandler extends Handler {
    private final KFSJJjjdtDJ page;

    public KfsjjHandler(KFSJJjjdtDJ page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == KFSJJjjdtDJ.UPDATE_CTRL_DATA) {
            // Each branch casts obj to the reply type that its code carries, so senders must pair
            // them; a mismatch throws.
            page.applyFundDetail((CtrlDataReply) msg.obj);
        } else if (msg.what == KFSJJjjdtDJ.UPDATE_TABLE_DATA) {
            page.applyOptionsData((TableDataMessage) msg.obj);
        } else if (msg.what == KFSJJjjdtDJ.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), "请先登录交易账户", Toast.LENGTH_SHORT).show();
        }
    }
}
