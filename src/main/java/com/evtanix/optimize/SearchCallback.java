/*
 * A filter listener for the repayment page. When a search finds stocks while the page's
 * auto-select flag is set, it hands the adapter's first stock to the page with code 7.
 */
package com.evtanix.optimize;

import android.widget.Filter;

import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

/** The repayment page's code search found stocks: when the page asked to take the first one, it is taken. */
public class SearchCallback implements Filter.FilterListener {
    private final RzrqZjhk page;

    public SearchCallback(RzrqZjhk page) {
        this.page = page;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0 && RzrqZjhk.isAutoSelectCode(page)) {
            // The flag is cleared before sending, so later searches select nothing until the page
            // sets it again.
            RzrqZjhk.setAutoSelectCode(page, false);
            RzrqZjhk.callSendItemMessage(page, RzrqZjhk.getSearchAdapter(page).getStockInfo(0), 7);
        }
    }
}
