/*
 * Runs on the main looper, so message handling can touch YhlcCd's views. UPDATE_TABLE_DATA with a
 * TableDataMessage refreshes the table, and HANDLER_LOGIN_FIRST shows a short toast using the
 * page's context. Every other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.plat.android.R;

/** The bank wealth cancel page's (YhlcCd) handler: a table reply fills its list; the log-in message says to log in first. */
public class CdMessageHandler extends Handler {
    private final YhlcCd page;

    public CdMessageHandler(YhlcCd page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == YhlcCd.UPDATE_TABLE_DATA && msg.obj instanceof TableDataMessage) {
            page.updateTableData((TableDataMessage) msg.obj);
        } else if (msg.what == YhlcCd.HANDLER_LOGIN_FIRST) {
            Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
        }
    }
}
