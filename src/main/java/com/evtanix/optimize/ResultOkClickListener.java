package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * 确定 of the options trade page's result: after an order placed (3004) the volume is emptied, the lists and what can
 * be traded are asked again; a refusal keeps the form.
 */
public class ResultOkClickListener implements View.OnClickListener {
    private final StockOptionTransaction page;
    private final int replyId;
    private final Dialog dialog;

    public ResultOkClickListener(StockOptionTransaction page, int replyId, Dialog dialog) {
        this.page = page;
        this.replyId = replyId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (replyId == 3004) {
            StockOptionTransaction.getVolumeEdit(page).setText("");
            StockOptionTransaction.callRefreshList(page);
            StockOptionTransaction.callSendButtonState(page);
        }
    }
}
