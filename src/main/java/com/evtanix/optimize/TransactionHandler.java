package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.ZDTransaction;

/**
 * The UI thread side of the designated-trading page (ZDTransaction): message 0 carries the
 * server's text reply, shown in the page's result dialog.
 */
public class TransactionHandler extends Handler {

    private final ZDTransaction page;

    public TransactionHandler(ZDTransaction page, Object owner) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ZDTransaction.doShowResultDialog(page, (TextDataReply) msg.obj);
        }
    }
}
