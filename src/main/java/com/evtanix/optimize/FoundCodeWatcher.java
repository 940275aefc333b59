/*
 * Watches the product code box and keeps the page's productCode as the code last asked for, so a
 * code is asked for only when it differs from that one.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;

/**
 * The product code field of the bank wealth order page (YhlcRg): six characters ask for that
 * product's terms; a shorter code empties what the last product filled, keeping the code.
 */
public class FoundCodeWatcher implements TextWatcher {
    private final YhlcRg page;

    public FoundCodeWatcher(YhlcRg page) {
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
        // The code is stored before request runs, so the page already holds it then. For example,
        // typing 123456 asks once, and deleting and retyping the last 6 asks nothing because the
        // code matches.
        if (code.length() == 6 && !code.equals(page.productCode)) {
            page.productCode = code;
            page.request();
        } else if (code.length() < 6 && page.productCode != null && !page.productCode.isEmpty()) {
            page.clear(false);
        }
    }
}
