/*
 * Dismisses through the DialogInterface passed to onClick; nothing on the order page is reset or
 * asked for again.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/** The 确定 of the bank wealth order page's (YhlcRg) answer notice: closes it. */
public class RetMsgClickListener implements DialogInterface.OnClickListener {
    public RetMsgClickListener(YhlcRg page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
