/*
 * A click handler whose only effect is dismissing the dialog it was built with.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** OK of the reserved order page's notice: it closes. */
public class ConfirmDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmDialogListener(OrderTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent to the server and no page state changes.
        dialog.dismiss();
    }
}
