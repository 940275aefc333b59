/*
 * Hands the whole amount text to the page after every edit. The page does all parsing and derived
 * figures, so empty or partial input reaches it unchanged.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's amount typed: the amount in 万/亿, the fee and the expected income follow it. */
public class BorrowMoneyTextWatcher implements TextWatcher {
    private final GuoZhaiJiaoYiPage page;

    public BorrowMoneyTextWatcher(GuoZhaiJiaoYiPage page) {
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
        // afterTextChanged is used so the page sees the final text of each edit.
        page.updateInterestAmount(s.toString());
    }
}
