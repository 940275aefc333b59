/*
 * Bound to the main looper, so each case runs on the UI thread and may touch the page's views;
 * codes it doesn't know are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.R;

/**
 * The bank wealth order page's (YhlcRg) handler: a ctrl reply (UPDATE_CTRL_DATA) fills the form, the
 * log-in message says to log in first, CLEAR_ALL_DATA empties the form, 8 (a product or flow from the
 * runtime parameter) asks the server.
 */
public class YhlcHandler extends Handler {
    private final YhlcRg page;

    public YhlcHandler(YhlcRg page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case YhlcRg.UPDATE_CTRL_DATA:
                // The reply object is passed on unchanged; the page fills the form from it.
                page.applyResponse((CtrlDataReply) msg.obj);
                break;
            case YhlcRg.HANDLER_LOGIN_FIRST:
                Toast.makeText(page.getContext(), R.string.kfsjj_login_first, Toast.LENGTH_SHORT).show();
                break;
            case YhlcRg.CLEAR_ALL_DATA:
                page.clear(true);
                break;
            // Case 8 is matched as a bare number and does nothing beyond asking the page to send
            // its request.
            case 8:
                page.request();
                break;
            default:
                break;
        }
    }
}
