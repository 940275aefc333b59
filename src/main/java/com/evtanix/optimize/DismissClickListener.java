/*
 * Closes the given dialog on a click; the page argument is not kept.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** A page's notice (the lending fees' RzrqGhrqfy): 确定 closes it. */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
