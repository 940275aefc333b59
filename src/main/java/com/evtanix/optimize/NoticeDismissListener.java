/*
 * Dismiss listener that makes the submit button clickable again through TransactionZxqygzStock's
 * static accessor. It runs however the notice closes: by a button, the back key or a dismiss call.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** A notice of the transfer page closed: the order button takes taps again. */
public class NoticeDismissListener implements DialogInterface.OnDismissListener {
    private final TransactionZxqygzStock page;

    public NoticeDismissListener(TransactionZxqygzStock page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TransactionZxqygzStock.accessSubmitButton(page).setClickable(true);
    }
}
