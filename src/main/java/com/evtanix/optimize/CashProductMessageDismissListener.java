/*
 * Runs on every dismissal, whether a button or the back key closed the notice. It puts focus back
 * on the subscription money field through the page's static accessor.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcCashProductRegister;

/** The register page's notice closed: the amount box takes the focus again. */
public class CashProductMessageDismissListener implements DialogInterface.OnDismissListener {
    private final JhlcCashProductRegister page;

    public CashProductMessageDismissListener(JhlcCashProductRegister page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        JhlcCashProductRegister.accessSubscriptionMoney(page).requestFocus();
    }
}
