/*
 * A filter listener that runs after each search on the page's code box and updates the page's kept
 * search text from the count.
 */
package com.evtanix.optimize;

import android.widget.Filter;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** How many stocks the code box's search found: the page keeps what was searched for while there are some. */
public class RzrqSearchCallback implements Filter.FilterListener {
    private final RzrqTransaction page;

    public RzrqSearchCallback(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onFilterComplete(int count) {
        // The box's text is kept when the count is above 0; a count of 0 stores null. For example,
        // a code with no match leaves no kept text.
        RzrqTransaction.setSearchText(page, count > 0 ? RzrqTransaction.getStockCodeInput(page).getText().toString() : null);
    }
}
