/*
 * Keeps a reference to the buy/sell page. The protected constructor leaves that reference null for
 * subclasses that carry their own page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * What the buy/sell page hands its code suggestions (SearchAdapter.itemListener). A suggestion
 * tapped reaches the page through the code box's own item click, so nothing calls this one.
 */
public class StockSuggestListener {

    private final GuoJinTransactionNew page;

    /** A page's own listener kind (the conversion/resale page's SearchItemListener). */
    protected StockSuggestListener() {
        // A subclass built through this constructor has no page here, and the final field stays
        // null.
        this.page = null;
    }

    public StockSuggestListener(GuoJinTransactionNew page) {
        this.page = page;
    }
}
