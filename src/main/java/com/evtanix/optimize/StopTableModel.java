/*
 * Adds one public int, extraValue1, to TableModel. It starts at 0 and passes the page to the
 * superclass constructor.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

/** The table of the quote repo's stop-renewal page's contracts, as RePurChaseStopPage fills it from a reply. */
public class StopTableModel extends TableModel {
    public int extraValue1;

    public StopTableModel(RePurChaseStopPage page) {
        super(page);
    }
}
