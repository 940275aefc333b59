/*
 * Ties the shared table model to the bank wealth contract query page; it only passes the page to
 * TableModel.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;

/** The table of the bank wealth contract query (YhlcContractQuery) as a reply gives it. */
public class ContractTableModel extends TableModel {
    public ContractTableModel(YhlcContractQuery page) {
        super(page);
    }
}
