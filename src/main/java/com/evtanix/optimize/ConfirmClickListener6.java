/*
 * A click handler tied to one page and to the dialog it closes before sending.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** 确定 of the conversion/resale confirmation: closes it and sends the order. */
public class ConfirmClickListener6 implements View.OnClickListener {
    private final BondsConversionResale page;
    private final Dialog dialog;

    public ConfirmClickListener6(BondsConversionResale page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the send call, so the confirmation is gone even if that
        // call throws.
        dialog.dismiss();
        BondsConversionResale.accessSendOrderRequest(page);
    }
}
