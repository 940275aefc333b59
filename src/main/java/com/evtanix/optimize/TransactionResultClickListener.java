/*
 * Click listener whose only action is to dismiss the dialog passed in at construction.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 确定 on a trade page's result dialog: closes it. */
public class TransactionResultClickListener implements View.OnClickListener {

    private final Object page;
    private final Dialog dialog;

    public TransactionResultClickListener(Object page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
