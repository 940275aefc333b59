/*
 * Serves both as a dialog-interface button and as a view click listener. The interface form
 * dismisses the dialog the framework hands it. The view form closes either a StockOptionXQAuto
 * page's own dialog or the dialog given at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

import android.content.DialogInterface;

/** 取消 on the buy page's risk warning: the order is not continued. */
public class CancelClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {

    private final Object page;
    private android.app.Dialog dialog;

    /** As a button of a dialog the page built (TransactionZxqygzStock): closes it. */
    public CancelClickListener(Object page, android.app.Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    /**
     * Leaves dialog unset, so a view click then relies on page being a StockOptionXQAuto. The
     * DialogInterface click uses its own argument.
     */
    public CancelClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(android.view.View v) {
        // A StockOptionXQAuto page's own dialog takes precedence, and the return skips the stored
        // one.
        if (page instanceof StockOptionXQAuto) {
            ((StockOptionXQAuto) page).dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
