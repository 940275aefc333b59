/*
 * Watches the fund label of the change and cancel pages and asks for the fund named by the label's
 * first six characters.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.kfsjjdt.KFSJJjjdtDJ;

/** The change and cancel pages' fund label ("code   name"): a picked agreement asks for its fund (3119/20466). */
public class FundNameTextWatcher implements TextWatcher {
    private final KFSJJjjdtDJ page;

    public FundNameTextWatcher(KFSJJjjdtDJ page) {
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
        // Labels shorter than six characters ask nothing. For a label of 000001 followed by spaces
        // and a name, only 000001 is passed, and every later change to the label asks again.
        if (s.length() >= 6) {
            page.requestFundDetail(s.toString().substring(0, 6));
        }
    }
}
