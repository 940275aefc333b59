/*
 * Keeps the batch order page's upLimit field in step with its input box: after every edit the
 * whole text is parsed again and written to the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/**
 * The batch order page's 单笔上限 input: its number is the page's upper limit per order; empty gives 0, text that
 * does not parse the largest allowed limit.
 */
public class UpLimitTextWatcher implements TextWatcher {
    private final BatchOrderTransaction page;

    public UpLimitTextWatcher(BatchOrderTransaction page, Object unused) {
        this.page = page;
    }

    /**
     * Example: "" gives 0 and "200" gives 200, while "12a" or "99999999999" (beyond int) gives
     * UP_LIMIT_MAXVALUE, since parseInt throws on both.
     */
    static int limitOf(Editable s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return BatchOrderTransaction.UP_LIMIT_MAXVALUE;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.upLimit = limitOf(s);
    }
}
