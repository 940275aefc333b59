/*
 * Dismisses the check notice and then moves the focus to the input whose check failed, using the
 * type fixed at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/** 确定 of the options trade page's check notice: the notice closes and the input that failed takes the focus. */
public class TradeResultOkClickListener implements View.OnClickListener {
    private final StockOptionTransaction page;
    private final int type;
    private final Dialog dialog;

    public TradeResultOkClickListener(StockOptionTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Type 1 picks the price box and type 2 the volume box. Any other value, including 0 or an
        // unknown type, falls back to the stock name box.
        View input = type == 1 ? StockOptionTransaction.getPriceEdit(page)
                : type == 2 ? StockOptionTransaction.getVolumeEdit(page) : StockOptionTransaction.getStockNameEdit(page);
        input.requestFocus();
    }
}
