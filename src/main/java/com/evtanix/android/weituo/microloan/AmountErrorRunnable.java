/*
 * Posted by OkClickListener after isInputOk rejects an amount: it shows an error message through
 * the loan view, then puts the prompt text back into that row's amount field.
 */
package com.evtanix.android.weituo.microloan;

import com.evtanix.plat.android.R;

public class AmountErrorRunnable implements Runnable {
    public final OkClickListener okListener;

    public AmountErrorRunnable(OkClickListener okClickListener) {
        this.okListener = okClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.okListener.inputListener.section.loan.showRetMsgDialog("借款金额输入有误");
        AmountInputClickListener inputListener = this.okListener.inputListener;
        inputListener.row.amountView.setText(inputListener.section.loan.getResources().getString(R.string.micro_loan_input_jkje));
    }
}
