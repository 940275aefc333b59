/*
 * A tap first dismisses the warning dialog it was built with, then makes the page's submit button
 * clickable again. The button is reached through the page's static accessor, and the listener
 * keeps no other state.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** OK of the transfer page's server warning: closes it, the order button takes taps again. */
public class WarningOkListener implements View.OnClickListener {
    private final TransactionZxqygzStock page;
    private final Dialog dialog;

    public WarningOkListener(TransactionZxqygzStock page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        TransactionZxqygzStock.accessSubmitButton(page).setClickable(true);
    }
}
