/*
 * Hands the price text to the page after each edit so the page can relabel its -/+ buttons.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's price typed: the -/+ buttons step by its last decimal. */
public class PriceTextWatcher2 implements TextWatcher {
    private final OrderTransaction page;

    public PriceTextWatcher2(OrderTransaction page) {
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
        // Only text with a decimal point reaches the page: "10" or an empty box leaves the buttons
        // as they were, while "10.5" or "10." is passed on.
        if (s.toString().contains(".")) {
            page.setAddAndSubButtonText(s.toString());
        }
    }
}
