/*
 * Watches the registration page's fund code box and asks the page for the fund's details when the
 * text reaches six characters.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;

/** The registration's fund code: six characters typed ask for the fund (3119/20466). */
public class FoundCodeTextWatcher implements TextWatcher {
    private final KFSJJjjdtDJ page;

    public FoundCodeTextWatcher(KFSJJjjdtDJ page) {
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
        // Only a length of exactly six asks. A seventh character or a deletion asks nothing, and
        // each return to six asks again, even for the same code.
        if (s.length() == 6) {
            page.requestFundDetail(s.toString());
        }
    }
}
