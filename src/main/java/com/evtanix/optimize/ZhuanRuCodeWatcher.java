/*
 * Matches the transfer-in code box against the loaded transfer-in funds and selects the match;
 * unlike the transfer-out box, it sends no request.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion page's transfer-in code: six digits of a fund in the transfer-in list pick it. */
public class ZhuanRuCodeWatcher implements TextWatcher {
    private final KFSJJjjzh page;

    public ZhuanRuCodeWatcher(KFSJJjjzh page) {
        this.page = page;
    }

    /**
     * Shared with ZhuanRuUpdateTask. It compares the code exactly as given, so the caller decides
     * whether to trim. A wrong length, an unloaded list or no match leaves the selection as it is.
     */
    static void pick(KFSJJjjzh page, String code) {
        if (code.length() != 6 || page.zhuanRuFunds == null) {
            return;
        }
        for (int i = 0; i < page.zhuanRuFunds.size(); i++) {
            if (code.equals(page.zhuanRuFunds.get(i).code)) {
                // Selects only a fund that isn't already current.
                if (page.selectedZhuanRuFund != page.zhuanRuFunds.get(i)) {
                    page.fundSelector.selectZhuanRu(i);
                }
                return;
            }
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
        pick(page, s.toString().trim());
    }
}
