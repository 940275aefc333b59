/*
 * One cancel listener shared by several pages' confirmation dialogs. Which constructor runs only
 * decides whether a structured-fund page is kept. A click always closes the dialog and, for that
 * page only, makes its order button clickable again.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;
import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/** 取消 of the lend page's confirmation: it closes and nothing is placed. */
public class ConfirmCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public ConfirmCancelClickListener(GuoZhaiJiaoYiPage page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** 取消 of the batch order page's confirmation: nothing is placed. */
    public ConfirmCancelClickListener(BatchOrderTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** 取消 of the options trade page's confirmation: nothing is placed. */
    public ConfirmCancelClickListener(com.evtanix.android.weituo.component.ggqq.StockOptionTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Null unless the structured-fund constructor ran; onClick tests it to decide whether to touch
     * the order button.
     */
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    /** 取消 of the structured-fund panel's confirmation: nothing is placed, the order button takes taps again. */
    public ConfirmCancelClickListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page, Dialog dialog) {
        this.dialog = dialog;
        this.fundPage = page;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before anything else; the dialog is not checked for null.
        dialog.dismiss();
        if (fundPage != null) {
            fundPage.transactionButton.setClickable(true);
        }
    }
}
