/*
 * Adds nothing to HeaderPostRunnable. It only fixes the page type to JhlcProductCheDan and hands
 * the page, model and column heads straight up.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

/** Posted by a collective wealth list page (JhlcProductCheDan) with the rows its adapter took: the header shows their columns. */
public class ListUpdateTask extends HeaderPostRunnable {
    public ListUpdateTask(JhlcProductCheDan page, ProductListModel model, String[] heads) {
        super(page, model, heads);
    }
}
