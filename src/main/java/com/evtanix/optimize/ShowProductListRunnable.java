/*
 * Hands the page's product list to the adapter, then clears the page's progress flag and dismisses
 * its progress bar, in that order.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** Posted by the bank wealth contract signing once the products arrive: the list shows them; the wait ends. */
public class ShowProductListRunnable implements Runnable {
    private final YhlcContractSign page;

    public ShowProductListRunnable(YhlcContractSign page) {
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ProductListAdapter adapter = YhlcContractSign.getListAdapter(page);
        if (adapter != null) {
            // getProductList's result goes to setProducts as it stands, and the unchecked warning
            // on run covers this call; a null adapter skips only this step.
            adapter.setProducts(YhlcContractSign.getProductList(page));
        }
        YhlcContractSign.setProgressBarShown(page, false);
        page.dismissProgressBar();
    }
}
