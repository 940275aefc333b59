/*
 * Works both as a view click listener and as a DialogInterface click listener. The view form
 * closes the dialog it was given, if any, and then reloads the payment-order page's list when it
 * was built with success. The DialogInterface form closes whichever dialog calls it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;

/**
 * The OK button of a page's one-button notice: closes the notice; after a successful payment-order
 * setting (StockApplyJksx) the page's list is read again.
 */
public class DialogOkListener implements View.OnClickListener, android.content.DialogInterface.OnClickListener {
    private final Dialog dialog;
    /**
     * Holds the page only when success was true, so a failed setting never causes a reload.
     */
    private StockApplyJksx refreshPage;

    /**
     * The button of an AlertDialog (the collective wealth query's notice): closes it; the OK of an older
     * page's DialogBuilder, which closes its dialog itself.
     */
    public DialogOkListener(Object page) {
        // No dialog is kept, so onClick(View) does nothing for a listener built this way; it acts
        // through onClick(DialogInterface, int).
        this.dialog = null;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** The OK of the collective wealth contract signing's message: closes it (its dismiss listener goes on). */
    public DialogOkListener(com.evtanix.android.component.jhlc.JhlcContractSign page, int type) {
        // The page and type are not kept, and dialog stays null, as with the Object constructor.
        this.dialog = null;
    }

    public DialogOkListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    public DialogOkListener(StockApplyJksx page, Dialog dialog, boolean success) {
        this.dialog = dialog;
        this.refreshPage = success ? page : null;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Runs after the dismiss, so the reload starts with the notice already closed.
        if (refreshPage != null) {
            StockApplyJksx.doRequest(refreshPage);
        }
    }
}
