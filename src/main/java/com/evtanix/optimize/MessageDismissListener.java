package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** The bank wealth contract signing's message closed: the wait (if any) ends. */
public class MessageDismissListener implements DialogInterface.OnDismissListener {
    private final YhlcContractSign page;

    public MessageDismissListener(YhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.dismissProgressBar();
    }
}
