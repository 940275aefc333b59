/*
 * Text watcher attached to the margin targets' code box; none of its callbacks change the box or
 * the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The margin targets' code box: the box's suggestions follow what is typed; the search runs on a pick or the IME action. */
public class QueryTextWatcher implements TextWatcher {

    /**
     * The page is accepted but not kept.
     */
    public QueryTextWatcher(RzrqFinancingMark page) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
