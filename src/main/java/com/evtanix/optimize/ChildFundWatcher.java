/*
 * Only afterTextChanged does any work, and the other two callbacks are empty. The text is trimmed
 * first, so surrounding spaces do not count toward the length.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;

/** The split/merge page's code box: a whole code (6 characters) asks for the fund, a shorter one clears the fund. */
public class ChildFundWatcher implements TextWatcher {
    private final FjjjFenChaiHeBing page;

    public ChildFundWatcher(FjjjFenChaiHeBing page) {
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
        String code = s.toString().trim();
        // Exactly 6 characters triggers requestFund. For example, "16012" resets the fields,
        // "160126" requests the fund, and typing a seventh character resets them again, so every
        // edit that lands on 6 characters sends a new request.
        if (code.length() == 6) {
            FjjjFenChaiHeBing.getDataModel(page).requestFund(code);
        } else {
            FjjjFenChaiHeBing.resetFields(page);
        }
    }
}
