/*
 * Click handler for the special financing buy notice: it closes the notice and, if built with
 * clear, empties the form.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** The OK of the special financing buy's notice (RzrqZxFinancingBuy): closes it, and with clear the form is emptied. */
public class MsgOkListener implements View.OnClickListener {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;
    private final Dialog dialog;
    /**
     * True for notices after which the form should start over; false keeps what was typed.
     */
    private final boolean clear;

    public MsgOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, Dialog dialog, boolean clear) {
        this.page = page;
        this.dialog = dialog;
        this.clear = clear;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The form is cleared only after the dialog is gone; true is passed straight to the page's
        // clear.
        if (clear) {
            page.clear(true);
        }
    }
}
