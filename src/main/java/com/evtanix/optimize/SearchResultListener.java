/*
 * A filter listener that empties the page's stock name text view when a search found no stocks;
 * any count above zero leaves it as it is.
 */
package com.evtanix.optimize;

import android.widget.Filter;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;

/** The broker's securities return's code search (GuoJinRzrqZjhk): a search that found nothing clears the stock's figures. */
public class SearchResultListener implements Filter.FilterListener {
    private final GuoJinRzrqZjhk page;

    public SearchResultListener(GuoJinRzrqZjhk page) {
        this.page = page;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count == 0) {
            ((android.widget.TextView) page.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.stock_name_tv)).setText("");
        }
    }
}
