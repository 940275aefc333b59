/*
 * Adds an extra integer and a grid of cell numbers to TableModel; the overdue page fills both from
 * its reply.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;

/** The table of the quote repo's overdue page's contracts, as RePurChaseOverduePage fills it from a reply. */
public class OverdueModel extends TableModel {
    public int extraValue1;
    /** The cells' numbers (colours) by row and column; the texts are nameGrid. */
    public int[][] valueGrid;

    public OverdueModel(RePurChaseOverduePage page) {
        // Only hands the page to TableModel; valueGrid stays null until the page fills it.
        super(page);
    }
}
