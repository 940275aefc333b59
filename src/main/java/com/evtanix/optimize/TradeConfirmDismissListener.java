/*
 * OnDismissListener fires on every dismissal, whether 确定, 取消 or a back press closed the dialog, so
 * request() runs after every outcome.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** The special financing buy's question closed (RzrqZxFinancingBuy): the figures are asked again. */
public class TradeConfirmDismissListener implements DialogInterface.OnDismissListener {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;

    public TradeConfirmDismissListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.request();
    }
}
