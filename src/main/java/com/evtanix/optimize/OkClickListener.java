package com.evtanix.optimize;

import android.content.DialogInterface;

/** The OK of a trade page's notice: closes it. */
public class OkClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {

    private final Object page;
    private android.app.Dialog dialog;

    /** As a button of a dialog the page built (TransactionZxqygzStock): closes it. */
    public OkClickListener(Object page, android.app.Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public OkClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(android.view.View v) {
        dialog.dismiss();
    }
}
