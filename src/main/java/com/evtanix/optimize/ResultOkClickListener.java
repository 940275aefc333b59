/*
 * Works in one of two modes, set by the constructor that ran, and always dismisses first. With an
 * options page, type holds the reply id and only 3004 triggers the refresh. With a fund panel,
 * type picks the input to focus.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;
import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * 确定 of the structured-fund panel's refusal of an input: closed, and the input it names (0 code, 1 price, 2 volume)
 * takes the focus. 确定 of the options trade page's result: after an order placed (3004) the volume is emptied, the
 * lists and what can be traded are asked again; a refusal keeps the form.
 */
public class ResultOkClickListener implements View.OnClickListener {
    private final FjjjTransaction page;
    private final int type;
    private final Dialog dialog;
    /**
     * Set after this(...) delegates, which is why it is not final; being non-null selects the
     * options branch.
     */
    private StockOptionTransaction optionPage;

    public ResultOkClickListener(FjjjTransaction page, int type, Dialog dialog) {
        this.page = page;
        this.type = type;
        this.dialog = dialog;
    }

    public ResultOkClickListener(StockOptionTransaction page, int replyId, Dialog dialog) {
        this((FjjjTransaction) null, replyId, dialog);
        this.optionPage = page;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (optionPage != null) {
            // Runs in order: the volume is cleared, the lists are asked for again, then the send
            // button's state is updated.
            if (type == 3004) {
                StockOptionTransaction.getVolumeEdit(optionPage).setText("");
                StockOptionTransaction.callRefreshList(optionPage);
                StockOptionTransaction.callSendButtonState(optionPage);
            }
            return;
        }
        // 0 picks code, 1 picks price, and any other value, not only 2, picks the volume input.
        View input = type == 0 ? page.stockCodeInput : type == 1 ? page.stockPriceInput : page.stockVolumeInput;
        input.requestFocus();
    }
}
