/*
 * Adds nothing to HeaderPostRunnable. It only fixes the page type to JhlcProductQuery and hands
 * the page, model and column titles straight up.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

/** Posted by a collective wealth query (JhlcProductQuery) with the rows its adapter took: the header shows their columns. */
public class ListUpdateRunnable extends HeaderPostRunnable {
    public ListUpdateRunnable(JhlcProductQuery page, QueryModel model, String[] titles) {
        super(page, model, titles);
    }
}
