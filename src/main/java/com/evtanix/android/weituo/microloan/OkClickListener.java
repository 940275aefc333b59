/*
 * Confirms the amount typed in the input dialog. It writes the formatted value, or the prompt when
 * the box is empty, to the row, checks it with isInputOk, stores it in loanAmounts under rowIndex,
 * refreshes fees for rows already checked or priced, then marks the row checked and posts
 * InterestRefreshRunnable to rebuild the totals. A rejected amount posts AmountErrorRunnable
 * instead.
 */
package com.evtanix.android.weituo.microloan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.plat.android.R;

public class OkClickListener implements View.OnClickListener {
    public final AmountInputClickListener inputListener;
    public final EditText amountInput;
    public final String[] rates;
    public final Dialog dialog;

    public OkClickListener(AmountInputClickListener amountInputClickListener, EditText editText, String[] inputRates, Dialog inputDialog) {
        this.inputListener = amountInputClickListener;
        this.amountInput = editText;
        this.rates = inputRates;
        this.dialog = inputDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null editor skips all processing, but the dialog is still dismissed below.
        if (!(this.amountInput == null || this.amountInput.getText().toString() == null)) {
            if ("".equals(this.amountInput.getText().toString())) {
                // The row text changes before validation; when isInputOk fails,
                // AmountErrorRunnable puts the prompt back.
                this.inputListener.row.amountView.setText(this.inputListener.section.loan.getResources().getString(R.string.micro_loan_input_jkje));
            } else {
                this.inputListener.row.amountView.setText(this.inputListener.section.loan.formatLongValue(this.amountInput.getText().toString().trim()));
            }
            // Validation sees the untrimmed text, while the stored value below is parsed from the
            // trimmed text.
            if (!this.inputListener.section.loan.isInputOk(this.amountInput.getText().toString())) {
                this.inputListener.section.loan.post(new AmountErrorRunnable(this));
                // Returning here skips the dismiss at the end, so the dialog stays open for
                // another try.
                return;
            }
            try {
                this.inputListener.section.loan.loanAmounts.put(this.inputListener.rowIndex, Double.valueOf(this.amountInput.getText().toString().trim()));
            } catch (NumberFormatException e) {
                // Text that Double.valueOf cannot parse is stored as 0.0 for this row.
                e.printStackTrace();
                this.inputListener.section.loan.loanAmounts.put(this.inputListener.rowIndex, Double.valueOf(0.0d));
            }
            // Fees are refreshed only for rows already checked or already priced (prices);
            // loanMode 0 asks feeCalculator for the fee, any other mode computes it locally.
            if (this.inputListener.row.checkBox.isChecked() || this.inputListener.section.loan.prices.get(this.inputListener.rowIndex) != null) {
                this.inputListener.section.loan.setLoanAmount(this.inputListener.rowIndex);
                if (this.inputListener.section.loan.loanMode == 0) {
                    this.inputListener.section.loan.feeCalculator.calculateFee(this.inputListener.rowIndex);
                } else {
                    this.inputListener.section.loan.setFeeNative(this.inputListener.rowIndex);
                }
                // Market code "55" shows the pledge-share count for a nonzero amount, read from
                // pledgeShares after the fee step for this row.
                if ("55".equals(this.inputListener.section.loan.marketCode) && this.inputListener.section.loan.loanAmounts.get(this.inputListener.rowIndex) != null && !this.inputListener.section.loan.loanAmounts.get(this.inputListener.rowIndex).equals(Double.valueOf(0.0d))) {
                    this.inputListener.row.stockCountView.setVisibility(View.VISIBLE);
                    this.inputListener.row.stockCountView.setText("质押股数:" + String.valueOf(this.inputListener.section.loan.pledgeShares.get(Integer.valueOf(this.inputListener.rowIndex))));
                }
            }
            // The row is checked only after the fee step, so a first amount on an unchecked,
            // unpriced row refreshes no fee here.
            this.inputListener.row.checkBox.setChecked(true);
            this.inputListener.section.loan.checkedStates.put(this.inputListener.rowIndex, Boolean.TRUE);
            // Posted so the totals are rebuilt after this handler returns, with this row counted
            // because its checkedStates entry is now true.
            this.inputListener.section.loan.post(new InterestRefreshRunnable(this));
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
