/*
 * Holds only the dialog it was made for; a click on any view it is attached to dismisses that
 * dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.HQNewsList;

/** The older price dialog's cancel button: closes the dialog. */
public class PriceDialogButtonListener implements View.OnClickListener {
    private final Dialog dialog;

    public PriceDialogButtonListener(HQNewsList list, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
