/*
 * On 确定, closes the question dialog and sends one fixed request that carries the page's instance
 * id; nothing from the form is added.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * 确定 of the special financing buy's question (RzrqZxFinancingBuy, the server's 3016): the order is placed, 2604/20757
 * with reqctrl 2021 (as the margin orders confirm theirs; the first commit names no follow-up for this page).
 */
public class TradeConfirmOkListener implements View.OnClickListener {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;
    private final Dialog dialog;

    public TradeConfirmOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only the instance id varies; it is read from the page at click time.
        RequestManager.sendRequest(2604, 20757, page.getInstanceId(), "reqctrl=2021");
    }
}
