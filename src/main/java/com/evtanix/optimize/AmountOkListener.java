/*
 * Passes the row and the edit field to the page's applyAmountInput, which reads the typed text
 * itself, and only then closes the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** OK of the add-pledge page's quantity dialog (MicroLoanAddPledgeNew): the row takes the quantity typed. */
public class AmountOkListener implements View.OnClickListener {
    private final MicroLoanAddPledgeNew page;
    private final View row;
    private final EditText edit;
    private final Dialog dialog;

    public AmountOkListener(MicroLoanAddPledgeNew page, View row, EditText edit, Dialog dialog) {
        this.page = page;
        this.row = row;
        this.edit = edit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        page.applyAmountInput(row, edit);
        // The dialog closes only after applyAmountInput returns, so it stays open if that call
        // throws. A null dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
