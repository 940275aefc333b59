/*
 * A TableModel subclass that adds extraValue1 and an int grid to the base table the page fills.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** The table of the quote repo's early-repurchase page's contracts, as RePurChasePrePage fills it from a reply. */
public class PrePageModel extends TableModel {
    public int extraValue1;
    /** The cells' numbers (colours) by row and column; the texts are nameGrid. */
    public int[][] valueGrid;

    /**
     * The page goes to TableModel; nothing is kept here.
     */
    public PrePageModel(RePurChasePrePage page) {
        super(page);
    }
}
