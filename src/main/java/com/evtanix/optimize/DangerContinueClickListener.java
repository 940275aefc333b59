/*
 * On continue, closes the dialog and sends the held order under the page's own instance id, so the
 * reply returns to the page. It then re-enables the order button. The request text is empty; only
 * the frame, page and instance id identify it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** 继续买入 of the structured-fund panel's risk warning (3047): the order it held back is placed (2617/1835). */
public class DangerContinueClickListener implements View.OnClickListener {
    private final FjjjTransaction page;
    private final Dialog dialog;

    public DangerContinueClickListener(FjjjTransaction page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RequestManager.sendRequest(2617, 1835, page.getInstanceId(), "");
        page.transactionButton.setClickable(true);
    }
}
