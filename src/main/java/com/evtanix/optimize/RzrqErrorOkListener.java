/*
 * Closes the error dialog and then moves focus to the field named by the error's type.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 确定 on a margin order's input error: closed, and the field it is about (0 code, 1 price, 2 volume) takes the focus. */
public class RzrqErrorOkListener implements View.OnClickListener {
    private final RzrqTransaction page;
    private final int type;
    private final Dialog dialog;

    public RzrqErrorOkListener(RzrqTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Type 1 picks the price field, 2 the volume field, and any other value the code field,
        // e.g. 0 or 7; a null or disabled field is skipped, so focus stays where it was.
        View field = type == 1 ? RzrqTransaction.getPriceInput(page)
                : type == 2 ? RzrqTransaction.getVolumeInput(page) : RzrqTransaction.getStockCodeInput(page);
        if (field != null && field.isEnabled()) {
            field.requestFocus();
        }
    }
}
