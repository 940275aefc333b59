/*
 * Dismisses the dialog it was built with; the page argument is accepted but not kept, so any
 * object may be passed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** A button of the margin first page's dialog that closes it. */
public class ShortSellCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public ShortSellCancelListener(Object page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
