package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** The 确定 of the bank wealth contract signing's message: closes it. */
public class MessageOkListener implements DialogInterface.OnClickListener {
    public MessageOkListener(YhlcContractSign page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
