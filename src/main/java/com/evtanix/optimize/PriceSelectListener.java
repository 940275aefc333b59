/*
 * Behaves as StockSuggestListener built with no arguments and keeps nothing of the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** What the reserved order page hands its code suggestions; a suggestion tapped reaches the page through the code box's item click. */
public class PriceSelectListener extends StockSuggestListener {
    public PriceSelectListener(OrderTransaction page) {
        super();
    }
}
