/*
 * Confirm button of the purchase page's notice: it dismisses the dialog given at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.zheshang.NewStockPurchase;

/** 确定 on the Zheshang purchase page's notice: it closes. */
public class PurchaseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The page is accepted but not kept; only the dialog is kept.
     */
    public PurchaseDialogListener(NewStockPurchase page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
