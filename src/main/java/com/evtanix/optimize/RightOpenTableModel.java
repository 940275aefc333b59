/*
 * The page's rows are held by TableModel; extraValue1 is a public int that starts at 0 and the
 * page may set.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.bjhg.RePurChaseRightOpen;

/** The table of the quote repo's right-open page's products, as RePurChaseRightOpen fills it from a reply. */
public class RightOpenTableModel extends TableModel {
    public int extraValue1;

    public RightOpenTableModel(RePurChaseRightOpen page) {
        super(page);
    }
}
