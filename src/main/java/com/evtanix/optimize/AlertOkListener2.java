/*
 * After the notice is dismissed, the focus moves to the field the failed check was about, so the
 * user can correct that field directly.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** OK of the reserved order page's check notice: it closes and the field it is about (0 code, 1 price, 2 volume) takes the focus. */
public class AlertOkListener2 implements View.OnClickListener {
    private final OrderTransaction page;
    private final int type;
    private final Dialog dialog;

    public AlertOkListener2(OrderTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any type other than 0 or 1 falls through to the volume field; type 2 and type 5 both
        // focus volumeInput.
        View field = type == 0 ? page.stockCodeInput : type == 1 ? page.priceInput : page.volumeInput;
        field.requestFocus();
    }
}
