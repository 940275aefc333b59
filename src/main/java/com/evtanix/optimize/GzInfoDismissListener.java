/*
 * Runs when the details dialog closes, whichever button closed it, and reveals the page's details
 * line once a contract number or counterparty seat is stored.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The transfer details closed: the details line shows when any of them is filled. */
public class GzInfoDismissListener implements DialogInterface.OnDismissListener {
    private final TransactionZxqygzStock page;

    public GzInfoDismissListener(TransactionZxqygzStock page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the values stored on the page count, not the dialog's fields, so a cancel after
        // typing reveals nothing new.
        boolean filled = !"".equals(TransactionZxqygzStock.accessContractNoValue(page)) || !"".equals(TransactionZxqygzStock.accessCounterpartySeatValue(page));
        // The line is only ever shown here, never hidden, and the page's visible flag is set along
        // with it.
        if (filled) {
            TransactionZxqygzStock.accessGzInfoLayout(page).setVisibility(View.VISIBLE);
            TransactionZxqygzStock.assignGzInfoVisible(page, true);
        }
    }
}
