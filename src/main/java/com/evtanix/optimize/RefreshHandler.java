package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.DbpplTransaction;

/** The batch collateral order's refresh (DbpplTransaction): 1 asks for the stock typed again. */
public class RefreshHandler extends Handler {
    private final DbpplTransaction page;

    public RefreshHandler(DbpplTransaction page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DbpplTransaction.invokeRequestStockInfo(page);
        }
    }
}
