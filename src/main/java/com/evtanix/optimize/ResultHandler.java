package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.SgtPermissionOpen;

/**
 * The Shenzhen permission opening variant's handler on the main thread (SgtPermissionOpen): what 0 the
 * account's conditions (a ctrl reply) to show, what 1 a server message (its text) in a notice.
 */
public class ResultHandler extends Handler {
    private final SgtPermissionOpen page;

    public ResultHandler(SgtPermissionOpen page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof CtrlDataReply) {
            page.updateView((CtrlDataReply) msg.obj);
        } else if (msg.what == 1) {
            page.showDialog(String.valueOf(msg.obj));
        }
    }
}
