/*
 * A StockSuggestListener subclass that adds nothing; its constructor takes the page but keeps no
 * reference to it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** The conversion/resale page's code suggestions; a tapped one reaches the page through the code box's item click. */
public class SearchItemListener extends StockSuggestListener {

    public SearchItemListener(BondsConversionResale page) {
    }
}
