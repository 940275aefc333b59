/*
 * Feeds the days field into the page's deadline computation after every edit.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApply;

/** The extension page's days field: each change recomputes the new end date (no number counts as 0 days). */
public class DaysTextWatcher implements TextWatcher {
    private final RzrqHyzqApply page;

    public DaysTextWatcher(RzrqHyzqApply page) {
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
        int days = 0;
        // The trimmed text is parsed. Empty, non-numeric or out-of-int-range input falls back to
        // 0, so "12 " gives 12 and "" gives 0.
        try {
            days = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            days = 0;
        }
        // This runs on every edit, including while the field is being cleared.
        page.calcDeadline(days);
    }
}
