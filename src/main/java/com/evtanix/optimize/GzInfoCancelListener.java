/*
 * Dismisses the details dialog on a tap and does nothing more. The page argument is not stored, so
 * no entered value reaches the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** Cancel of the transfer details: closes them, the page keeps what it had. */
public class GzInfoCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public GzInfoCancelListener(TransactionZxqygzStock page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
