/*
 * Runs after each edit. A six-character code that differs from the page's selected stock calls
 * page.requestStock, so setting the box to the code already selected sends no second request.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's code typed: six characters not yet asked for ask for that stock. */
public class CodeTextWatcher2 implements TextWatcher {
    private final OrderTransaction page;

    public CodeTextWatcher2(OrderTransaction page) {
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
        String code = s.toString();
        // When no stock is selected yet, any six-character code counts as new.
        if (code.length() == 6 && (page.selectedStock == null || !code.equals(page.selectedStock.stockCode))) {
            page.requestStock(code, "", 8);
        }
    }
}
