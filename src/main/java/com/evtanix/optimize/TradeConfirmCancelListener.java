/*
 * A tap only dismisses the question dialog. If the page attached TradeConfirmDismissListener, that
 * dismissal also sets off its re-request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** 取消 of the special financing buy's question (RzrqZxFinancingBuy): nothing is placed. */
public class TradeConfirmCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public TradeConfirmCancelListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
