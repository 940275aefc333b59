/*
 * On dismiss, unregisters the price table from MiddlewareProxy by instance, so replies that arrive
 * after the close no longer reach it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.component.HQNewsList;
import com.evtanix.middleware.MiddlewareProxy;

/** The price dialog closed: its price table hears no more answers. */
public class PriceDialogDismissListener implements DialogInterface.OnDismissListener {
    private final View priceTable;

    public PriceDialogDismissListener(HQNewsList list, View priceTable) {
        this.priceTable = priceTable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When no table was given, there is nothing to remove.
        if (priceTable != null) {
            MiddlewareProxy.removeInstance(priceTable);
        }
    }
}
