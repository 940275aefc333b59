/*
 * Resets the signing page to its no-products state through the page's static accessors.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/**
 * The contract signing's list came back empty ("[]"): nothing is left to sign. The drop-down says so, the rows the
 * page showed before go, and nothing stays chosen.
 */
public class ContractFailedTask implements Runnable {
    private final JhlcContractSign page;

    public ContractFailedTask(JhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void run() {
        JhlcContractSign.setDataLoaded(page, false);
        JhlcContractSign.setSelectedIndex(page, -1);
        // The product list is cleared in place before the table model is replaced.
        JhlcContractSign.getProductList(page).clear();
        SimpleListAdapter adapter = JhlcContractSign.getAdapter(page);
        // With no adapter yet there is no table to empty, so only the lists and the drop-down are
        // reset.
        if (adapter != null) {
            // A new model whose only content is the page's titles as headers keeps the columns and
            // drops every row.
            TableModel empty = new TableModel(page);
            empty.headers = JhlcContractSign.getTitles(page);
            adapter.setModel(empty);
        }
        // The drop-down gets the no-product tips at position 0 with true, the same arguments
        // ContractLoadedTask passes.
        JhlcContractSign.callShowProductMenu(page, JhlcContractSign.getProductCodeSpinner(page),
                JhlcContractSign.getNoProductTips(page), 0, true);
    }
}
