/*
 * Turns each edit of the search box into at most one request on the collateral page: only
 * afterTextChanged acts, on the final text length, and the two earlier callbacks do nothing.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpQuery;

/**
 * The collateral securities query's search box: a whole code (six characters) asks for that stock's
 * row; an emptied box asks for the whole list again.
 */
public class SearchTextWatcher2 implements TextWatcher {
    private final RzrqDbpQuery page;

    public SearchTextWatcher2(RzrqDbpQuery page) {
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
        // Lengths 1 to 5 and 7 or more send nothing. For example, typing the fifth character
        // waits, the sixth sends requestByCode with all six, and a seventh sends nothing more.
        if (s.length() == 6) {
            page.requestByCode(s.toString());
        } else if (s.length() == 0) {
            page.request();
        }
    }
}
