/*
 * Closes the page's dialog, reads the selected option contract, and sends its code, strategy,
 * strategy value and agreement amount with the SIGN action through the page's data listener.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/** 确定 of the automatic exercise agreement's signing: sends the contract's agreement as confirmed. */
public class SignConfirmListener implements View.OnClickListener {
    private final StockOptionXQAuto page;

    public SignConfirmListener(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the send. A selected option must already exist, because its
        // fields are read directly.
        page.dialog.dismiss();
        OptionContract option = StockOptionXQAuto.getSelectedOption(page);
        StockOptionXQAuto.getDataListener(page).send(XQAutoDataListener.SIGN, option.contractCode, option.strategy,
                option.strategyValue, option.agreementAmount);
    }
}
