/*
 * Built for each confirmation with the chosen row's values, so each dialog carries its own row
 * fields.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/**
 * The 确定 of a collective wealth cancel confirmation (JhlcProductCheDan): sends the cancel of that row
 * (product code, order number, date, and the amount or company code) with the page's cancel request type.
 */
public class TradeConfirmListener2 implements DialogInterface.OnClickListener {
    private final JhlcProductCheDan page;
    private final String code;
    private final String orderNo;
    private final String date;
    /**
     * Either the amount or the company code, as the caller chooses. It goes to buildCancelRequest
     * before the date, which is the reverse of the constructor's order.
     */
    private final String extra;

    public TradeConfirmListener2(JhlcProductCheDan page, String code, String orderNo, String date, String extra) {
        this.page = page;
        this.code = code;
        this.orderNo = orderNo;
        this.date = date;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the cancel is sent. The page's functionId and cachedInstanceId
        // are read at click time.
        dialog.dismiss();
        RequestManager.sendRequest(page.functionId, page.getCancelRequestType(1), page.cachedInstanceId,
                page.buildCancelRequest(code, orderNo, extra, date));
    }
}
