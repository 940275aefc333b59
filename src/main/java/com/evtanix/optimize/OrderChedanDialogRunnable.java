/*
 * Runnable that builds a confirm dialog from the given title and message and shows it. Its OK
 * button closes the dialog and sends the cancel request through RequestManager.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderChedan;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Posted by the reserved-order cancel for a tapped order: asks to confirm with the order's details;
 * 确定 sends the cancel of that order (its code, number and date) to 2604/22445.
 */
public class OrderChedanDialogRunnable implements Runnable {
    private final OrderChedan page;
    private final String title;
    private final String message;

    public OrderChedanDialogRunnable(OrderChedan page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The buttons are cancel then OK. Only the OK button, found by id in the dialog's layout,
        // gets a listener here.
        final Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, message, "取消", "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The code, the entrust number and the date are read from the page at tap time,
                // not when the task was posted. They are joined as fragment 1, code, fragment 2,
                // number, fragment 3, date.
                String text = OrderChedan.CEDAN_REQUEST_1 + OrderChedan.getStockCode(page)
                        + OrderChedan.CEDAN_REQUEST_2 + OrderChedan.getEntrustNo(page)
                        + OrderChedan.CEDAN_REQUEST_3 + OrderChedan.getEntrustDate(page);
                // The instance id is also fetched at tap time.
                RequestManager.sendRequest(OrderChedan.YYWT_CHEDAN_FRAME_ID, OrderChedan.YYWT_CHEDAN_PAGE_ID,
                        OrderChedan.fetchInstanceId(page), text);
            }
        });
        dialog.show();
    }
}
