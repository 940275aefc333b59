/*
 * Keeps the checked order's values from when the dialog opened and sends them on confirm as five
 * control fields, as given rather than re-read from the form.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/**
 * 确认 of the reserved order's confirmation: the order as checked is sent (2604/22443, a page id chosen beside
 * the reserved orders' 22442-22446: 2102 code, 2127 price, 2126 volume, 2139 the date it waits for, 2109 side).
 */
public class BuyConfirmListener implements View.OnClickListener {
    private final OrderTransaction page;
    private final String code;
    private final String price;
    private final String volume;
    private final String orderDate;
    private final Dialog dialog;

    public BuyConfirmListener(OrderTransaction page, String code, String price, String volume, String orderDate, Dialog dialog) {
        this.page = page;
        this.code = code;
        this.price = price;
        this.volume = volume;
        this.orderDate = orderDate;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // ctrlcount must equal the number of id/value pairs. The side is sent as the text 买入 or
        // 卖出, taken from page.isBuy at the moment of the tap.
        RequestManager.sendRequest(2604, 22443, page.getInstanceId(), "ctrlcount=5\nctrlid_0=2102\nctrlvalue_0=" + code
                + "\nctrlid_1=2127\nctrlvalue_1=" + price + "\nctrlid_2=2126\nctrlvalue_2=" + volume
                + "\nctrlid_3=2139\nctrlvalue_3=" + orderDate + "\nctrlid_4=2109\nctrlvalue_4=" + (page.isBuy ? "买入" : "卖出"));
    }
}
