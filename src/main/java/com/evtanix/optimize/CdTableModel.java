/*
 * Passes the page straight to TableModel, and all table behaviour comes from that parent class.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

/** The table of the bank wealth cancel page (YhlcCd): its cancellable orders as a reply gives them. */
public class CdTableModel extends TableModel {
    public CdTableModel(YhlcCd page) {
        super(page);
    }
}
