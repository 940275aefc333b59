/*
 * A HeaderPostRunnable subclass that adds nothing but a constructor typed for the contract query
 * page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;

/** Posted by the bank wealth contract query with the rows its adapter took: the header shows their columns. */
public class ContractHeaderRunnable extends HeaderPostRunnable {
    public ContractHeaderRunnable(YhlcContractQuery page, com.evtanix.android.component.ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        // All the work is inherited; page, model and headers go to the superclass unchanged.
        super(page, model, headers);
    }
}
