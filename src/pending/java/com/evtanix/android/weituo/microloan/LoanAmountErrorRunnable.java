/*
 * Shows the loan-amount error message and puts the row's amount prompt back. LoanAmountOkListener
 * posts it when isInputOk rejects the entry.
 */
package com.evtanix.android.weituo.microloan;

public class LoanAmountErrorRunnable implements Runnable {
    public final LoanAmountOkListener okListener;

    public LoanAmountErrorRunnable(LoanAmountOkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public void run() {
        okListener.dialogListener.dialogs.microLoan.showRetMsgDialog("借款金额输入有误");
        okListener.dialogListener.row.amountView.setText("请输入借款金额");
    }
}
