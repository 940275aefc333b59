/*
 * Handles confirmation of the loan-amount dialog. It shows the entry on the row, validates it,
 * stores the parsed value in loanAmounts under the row index, refreshes rows already in play,
 * marks the row checked, and closes the dialog. A rejected entry is passed to
 * LoanAmountErrorRunnable instead.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public class LoanAmountOkListener implements View.OnClickListener {
    public final LoanAmountDialogListener dialogListener;
    public final EditText text;
    public final Dialog dialog;

    public LoanAmountOkListener(LoanAmountDialogListener dialogListener, EditText text, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (text != null && text.getText().toString() != null) {
            if ("".equals(text.getText().toString())) {
                dialogListener.row.amountView.setText("请输入借款金额");
            } else {
                // The row shows the formatted text before validation; if the check below fails,
                // the posted error runnable replaces it with the prompt.
                dialogListener.row.amountView.setText(dialogListener.dialogs.microLoan.formatLongValue(text.getText().toString().trim()));
            }
            if (!dialogListener.dialogs.microLoan.isInputOk(text.getText().toString())) {
                dialogListener.dialogs.microLoan.post(new LoanAmountErrorRunnable(this));
                // Returning here skips the dismiss at the end, so the dialog stays open after a
                // rejected entry.
                return;
            }
            // values are keyed by the row index
            try {
                dialogListener.dialogs.microLoan.loanAmounts.put(dialogListener.index, Double.valueOf(Double.parseDouble(text.getText().toString().trim())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // If parsing throws, 0.0 is stored so the index still has an entry in loanAmounts.
                dialogListener.dialogs.microLoan.loanAmounts.put(dialogListener.index, Double.valueOf(0.0d));
            }
            // This test runs before the checkbox is set checked below, so a first entry on an
            // unchecked row with no dialogFlags entry skips the refresh.
            if (dialogListener.row.checkBox.isChecked() || dialogListener.dialogs.microLoan.dialogFlags.get(dialogListener.index) != null) {
                MicroLoanForKY.getLoanManager(dialogListener.dialogs.microLoan).refresh(dialogListener.index);
            }
            MicroLoanForKY.setPendingFlag(dialogListener.dialogs.microLoan, Boolean.valueOf(false));
            dialogListener.row.checkBox.setChecked(true);
            dialogListener.dialogs.microLoan.checkedStates.put(dialogListener.index, Boolean.valueOf(true));
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
