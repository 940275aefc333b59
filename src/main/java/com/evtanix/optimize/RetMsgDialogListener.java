/*
 * Dismisses, then calls page.request, so the orders are fetched again after a cancel's result and
 * show what the cancel changed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

/** The 确定 of the bank wealth cancel page's (YhlcCd) result notice: closes it and lists the orders again. */
public class RetMsgDialogListener implements DialogInterface.OnClickListener {
    private final YhlcCd page;

    public RetMsgDialogListener(YhlcCd page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.request();
    }
}
