/*
 * A TextWatcher on the price box. After each edit it stores a new RzrqOrderRequest on the page,
 * but only when four conditions hold: packages are supported, no request is stored yet, the code
 * box holds six characters, and the price is not empty.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The price typed on a margin order page placed under a package: the stock's figures are asked again for it. */
public class RzrqPriceWatcher implements TextWatcher {
    private final RzrqTransaction page;

    public RzrqPriceWatcher(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A stored request blocks a new one, so a run of keystrokes leaves a single request. For
        // example, typing 1, 2, . keeps the request made on the 1.
        if (RzrqTransaction.isSupportTcgl(page) && RzrqTransaction.getOrderRequest(page) == null
                && RzrqTransaction.getStockCodeInput(page).getText().length() == 6 && s.length() > 0) {
            RzrqTransaction.setOrderRequest(page, new RzrqOrderRequest(page));
        }
    }
}
