/*
 * Works as a dialog button listener, which only dismisses, and as a view click listener, which
 * dismisses the stored dialog and then acts by page type. For RzrqGhrqfy it sends a request with
 * the amount typed on the page, for RzrqPrepay it sends the ticked orders, and for any other page
 * it only closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** The OK of a trade page's notice: closes it. */
public class OkClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {

    private final Object page;
    /**
     * Not final and set only by the two-argument constructor. The DialogInterface onClick
     * dismisses the dialog passed in as its parameter instead.
     */
    private android.app.Dialog dialog;

    /** As a button of a dialog the page built (TransactionZxqygzStock): closes it. */
    public OkClickListener(Object page, android.app.Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public OkClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.dismiss();
        if (page instanceof com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy) {
            // 归还融券费用 confirmed: the amount shown is paid (the page's 2604/2018 with reqctrl 5113, 36645 the amount,
            // as the cash repayment sends its amount)
            com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy fees = (com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy) page;
            // The instance id comes from the page itself. The amount is the edit text's current
            // content appended as it is, so an empty field sends an empty ctrlvalue_0.
            RequestManager.sendRequest(2604, 2018, com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy.getInstanceIdOf(fees),
                    "reqctrl=5113\nctrlcount=1\nctrlid_0=36645\nctrlvalue_0="
                            + com.evtanix.android.weituo.component.rzrq.RzrqGhrqfy.getRepaySumMoneyEdit(fees).getText());
        } else if (page instanceof com.evtanix.android.weituo.component.rzrq.RzrqPrepay) {
            // the pre-set orders ticked, confirmed: sent
            com.evtanix.android.weituo.component.rzrq.RzrqPrepay.sendOrders((com.evtanix.android.weituo.component.rzrq.RzrqPrepay) page);
        }
    }
}
