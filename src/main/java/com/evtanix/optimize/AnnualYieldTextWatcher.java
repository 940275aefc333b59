/*
 * Passes the whole field text to the page's setAnnualYieldValue after every change, empty text
 * included. Parsing the text and working out the yield and income happen in the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's annual yield typed: the real yield and the expected income follow it. */
public class AnnualYieldTextWatcher implements TextWatcher {
    private final GuoZhaiJiaoYiPage page;

    public AnnualYieldTextWatcher(GuoZhaiJiaoYiPage page) {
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
        page.setAnnualYieldValue(s.toString());
    }
}
