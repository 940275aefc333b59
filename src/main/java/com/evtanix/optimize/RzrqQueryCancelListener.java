/*
 * A click listener for the price question's cancel button: it only dismisses the dialog it was
 * built with, and the page argument is not stored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 取消 on the question about the price: nothing is sent. */
public class RzrqQueryCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public RzrqQueryCancelListener(RzrqTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
