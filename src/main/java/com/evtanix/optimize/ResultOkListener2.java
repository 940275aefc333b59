/*
 * Dismisses the dialog and nothing else; any clearing of the order page has to come from a dismiss
 * listener on that dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** OK of the reserved order's result: it closes (the page is cleared as it goes). */
public class ResultOkListener2 implements View.OnClickListener {
    private final Dialog dialog;

    public ResultOkListener2(OrderTransaction page, int type, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
