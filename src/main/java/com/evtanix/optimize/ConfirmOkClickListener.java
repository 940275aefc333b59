/*
 * One click handler serves four confirmation dialogs. Each constructor fills one page field and
 * leaves the others null. onClick dismisses the dialog and picks its branch by which field is set,
 * testing options, then structured fund, then batch, and falling back to the lend page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;
import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/** 确认借出 of the lend page's confirmation: the checked lend is placed (its request's frame and page, reqctrl 2001). */
public class ConfirmOkClickListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;
    private final Dialog dialog;
    private final BatchOrderTransaction batchPage;
    /**
     * Not final, because the options constructor assigns it after delegating to the lend
     * constructor.
     */
    private StockOptionTransaction optionPage;

    public ConfirmOkClickListener(GuoZhaiJiaoYiPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
        this.batchPage = null;
    }

    /** 确认买入/确认卖出 of the batch order page: the checked batch is placed (2617/22301 or 2618/22302), the form emptied. */
    public ConfirmOkClickListener(BatchOrderTransaction page, Dialog dialog) {
        this.page = null;
        this.dialog = dialog;
        this.batchPage = page;
    }

    /** 确认买入开仓 (the button's action) of the options trade page's confirmation: the checked order is placed (3616/22025, reqctrl 2001). */
    public ConfirmOkClickListener(StockOptionTransaction page, Dialog dialog) {
        // The cast selects the GuoZhaiJiaoYiPage overload, and passing null leaves page and
        // batchPage null.
        this((GuoZhaiJiaoYiPage) null, dialog);
        this.optionPage = page;
    }

    /**
     * Set only by the structured-fund constructor and null for every other use.
     */
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    /** 确认买入/确认卖出 of the structured-fund panel: the checked order is placed (2617/1820 reqctrl 2001, or 2618/1821 reqctrl 4626), the form emptied. */
    public ConfirmOkClickListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page, Dialog dialog) {
        this.page = null;
        this.dialog = dialog;
        this.batchPage = null;
        this.fundPage = page;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first in every branch, before any request is sent.
        dialog.dismiss();
        if (optionPage != null) {
            RequestManager.sendTradeRequest(StockOptionTransaction.getBuyFrameId(), 22025,
                    StockOptionTransaction.getInstanceIdOf(optionPage), "reqctrl=2001");
            return;
        }
        if (fundPage != null) {
            // A tradeType of 3932 sends 2617/1820 with the single control 36641=1; any other value
            // sends 2618/1821 with reqctrl=4626 only.
            if (fundPage.tradeType == 3932) {
                RequestManager.sendRequest(2617, 1820, fundPage.getInstanceId(), "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
            } else {
                RequestManager.sendRequest(2618, 1821, fundPage.getInstanceId(), "reqctrl=4626");
            }
            // The transaction button is made clickable again before clear(true) empties the form.
            fundPage.transactionButton.setClickable(true);
            fundPage.clear(true);
            return;
        }
        if (batchPage != null) {
            boolean buy = batchPage.isBuyMode();
            // isBuyMode chooses both ids together: buy sends 2617 with the BUY page id, otherwise
            // 2618 with the SALE page id, and the parameter text is null.
            RequestManager.sendRequest(buy ? 2617 : 2618, buy ? BatchOrderTransaction.BATCH_ORDER_BUY_PAGEID
                    : BatchOrderTransaction.BATCH_ORDER_SALE_PAGEID, batchPage.getInstanceId(), null);
            batchPage.clear(true);
            return;
        }
        // Reached only through the lend constructor: requestType 10000 sends page 22610 and any
        // other value sends 1805, both on frame 2626.
        RequestManager.sendRequest(2626, page.requestType == 10000 ? 22610 : 1805, page.instanceId, "reqctrl=2001");
    }
}
