/*
 * Dismisses the dialog it was given. The null check lets a listener built without a dialog do
 * nothing on a tap instead of throwing.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** A button of the add-pledge page's dialogs (MicroLoanAddPledgeNew) that closes it. */
public class AmountCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public AmountCancelListener(MicroLoanAddPledgeNew page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
