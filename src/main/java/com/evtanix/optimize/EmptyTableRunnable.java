/*
 * Shows the list_notice string as a short toast over the special financing buy page.
 */
package com.evtanix.optimize;

import android.widget.Toast;

/** The special financing buy's list came back empty (RzrqZxFinancingBuy): the list's notice says so. */
public class EmptyTableRunnable implements Runnable {
    private final com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page;

    public EmptyTableRunnable(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The text is looked up in the page's resources at run time, so it follows the app's
        // current locale.
        Toast.makeText(page.getContext(), page.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.list_notice),
                Toast.LENGTH_SHORT).show();
    }
}
