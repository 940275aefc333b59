package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;

/** The buy/sell page's code box: a complete (six-character) code loads the stock's trade info. */
public class StockCodeWatcher implements TextWatcher {

    private final GuoJinTransactionNew page;

    public StockCodeWatcher(GuoJinTransactionNew page) {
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
        if (s.length() == 6) {
            page.handleAutoCodeBack();
        }
    }
}
