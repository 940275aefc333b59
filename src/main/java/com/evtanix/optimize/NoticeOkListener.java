/*
 * Click listener that always dismisses a notice dialog and, on the transfer page only, moves focus
 * to the input field the notice was about.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** OK of a notice of the transfer page: closes it and puts the focus on the field it was about (0 code, 1 price, 2 volume). */
public class NoticeOkListener implements View.OnClickListener {
    /**
     * Null when built through either margin-page constructor, which turns onClick into a plain
     * dismiss.
     */
    private final TransactionZxqygzStock page;
    /**
     * Only 0, 1 and 2 select a field. Any other value, such as 3 or the -1 the margin constructors
     * pass, just dismisses.
     */
    private final int type;
    private final Dialog dialog;

    public NoticeOkListener(TransactionZxqygzStock page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    /** The special financing buy's notice (RzrqZxFinancingBuy): closed. */
    public NoticeOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, Dialog dialog) {
        // Delegates with no page and type -1, so a click only closes the dialog.
        this((TransactionZxqygzStock) null, -1, dialog);
    }

    /** The margin repayment page's notice: closed. */
    public NoticeOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZjhk page, Dialog dialog) {
        this((TransactionZxqygzStock) null, -1, dialog);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes in every case, before any focus change.
        dialog.dismiss();
        if (page == null) {
            return;
        }
        if (type == 0) {
            TransactionZxqygzStock.accessStockCodeInput(page).requestFocus();
        } else if (type == 1) {
            TransactionZxqygzStock.accessPriceInput(page).requestFocus();
        } else if (type == 2) {
            TransactionZxqygzStock.accessVolumeInput(page).requestFocus();
        }
    }
}
