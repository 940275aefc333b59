/*
 * Click handler that confirms a change to the automatic exercise agreement. It closes the
 * confirmation dialog, then sends a MODIFY through the page's data listener.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** 确定 of the automatic exercise agreement's change: sends the strategy, value and amount now typed. */
public class ModifyConfirmListener implements View.OnClickListener {
    private final StockOptionXQAuto page;

    public ModifyConfirmListener(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before sending, so it is gone whether or not the send succeeds.
        page.dialog.dismiss();
        // Sends the selected option's contract code, then the strategy, strategy value and amount,
        // read as text at click time with no checks here; an option must already be selected.
        StockOptionXQAuto.getDataListener(page).send(XQAutoDataListener.MODIFY,
                StockOptionXQAuto.getSelectedOption(page).contractCode,
                StockOptionXQAuto.getStrategyView(page).getText().toString(),
                StockOptionXQAuto.getStrategyValueEdit(page).getText().toString(),
                StockOptionXQAuto.getAmountEdit(page).getText().toString());
    }
}
