/*
 * Works only through the page's static accessors and dismissProgressBar, in a fixed order: empty
 * the adapter, swap the spinner items, then clear the progress flag and close the bar.
 */
package com.evtanix.optimize;

import java.util.Collections;

import com.evtanix.android.weituo.component.yhlc.YhlcContractSign;

/** Posted by the bank wealth contract signing when no product has a contract to sign: the list is empty and the spinner says so. */
public class ShowNoProductRunnable implements Runnable {
    private final YhlcContractSign page;

    public ShowNoProductRunnable(YhlcContractSign page) {
        this.page = page;
    }

    @Override
    public void run() {
        ProductListAdapter adapter = YhlcContractSign.getListAdapter(page);
        // The adapter may not exist yet; when it is null only the list step is skipped and the
        // rest still runs.
        if (adapter != null) {
            adapter.setProducts(Collections.<ProductItem>emptyList());
        }
        YhlcContractSign.setProductCodeItemsOf(page, YhlcContractSign.getNoProductItems(page));
        // Both the page's shown flag and the bar itself are reset, the flag first.
        YhlcContractSign.setProgressBarShown(page, false);
        page.dismissProgressBar();
    }
}
