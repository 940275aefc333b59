/*
 * Drives the pre-set order form from its code box. At exactly six characters it asks for the stock
 * and then reveals the rest of the form; at any other length it clears the stock.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;

/** The pre-set order form's code box (RzrqPrepayAdd): six digits ask for the stock (2604/20525); fewer clear it. */
public class StockCodeTextWatcher3 implements TextWatcher {
    private final RzrqPrepayAdd page;

    public StockCodeTextWatcher3(RzrqPrepayAdd page) {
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
        // Seven or more characters also take the clearing branch.
        if (s.length() == 6) {
            page.requestStockInfo();
            page.showMoreContent();
        } else {
            page.clearStockInfo();
        }
    }
}
