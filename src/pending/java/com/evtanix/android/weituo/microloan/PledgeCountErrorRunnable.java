/*
 * Shows the pledge-count error message and puts the row's pledge-count prompt back.
 * PledgeCountOkListener posts it when isInputOk rejects the entry.
 */
package com.evtanix.android.weituo.microloan;

public class PledgeCountErrorRunnable implements Runnable {
    public final PledgeCountOkListener okListener;

    public PledgeCountErrorRunnable(PledgeCountOkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public void run() {
        okListener.dialogListener.dialogs.microLoan.showRetMsgDialog("质押股数输入有误");
        okListener.dialogListener.row.pledgeCountView.setText("请输入质押股数");
    }
}
