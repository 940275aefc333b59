/*
 * Runnable that shows the server's reply in a tip dialog and asks the page for its list again when
 * that dialog is dismissed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yywt.OrderChedan;

/**
 * Posted by the reserved-order cancel with the server's text reply: shows it (its title, else 提示);
 * when it is closed the list is asked for again.
 */
public class OrderChedanReplyRunnable implements Runnable {
    private final OrderChedan page;

    public OrderChedanReplyRunnable(OrderChedan page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The response text becomes the title, with the fallback used when it is null. The detail
        // message is the body.
        String title = OrderChedan.getResponseText(page);
        Dialog dialog = DialogFactory.createTipDialog(page.getContext(), title == null ? "提示" : title,
                OrderChedan.getDetailMessage(page), "确定");
        // onDismiss fires however the dialog closes, by button, back key or a dismiss call, so
        // refreshRequest runs every time.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                page.refreshRequest();
            }
        });
        dialog.show();
    }
}
