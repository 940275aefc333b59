/*
 * Routes a tap on a code suggestion to one of three pages, chosen by which constructor built the
 * listener. The two repay pages get the raw click through their own onItemClick. The collateral
 * transfer page instead gets the StockInfo behind the row through notifySelectStock.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;

/** A stock picked from the code box's suggestions: the page takes it as a row tapped in its list. */
public class StockCodeItemClickListener implements AdapterView.OnItemClickListener {
    private final RzrqDbpTransaction page;
    private com.evtanix.android.weituo.component.rzrq.RzrqZjhk repayPage;

    public StockCodeItemClickListener(RzrqDbpTransaction page) {
        this.page = page;
    }

    /** The margin securities return's code suggestions: a pick is the page's own. */
    public StockCodeItemClickListener(com.evtanix.android.weituo.component.rzrq.RzrqZjhk repayPage) {
        // The cast picks the RzrqDbpTransaction constructor among the one-argument overloads, so
        // the final page field is assigned, here as null.
        this((RzrqDbpTransaction) null);
        this.repayPage = repayPage;
    }

    private com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk brokerRepayPage;

    /** The broker's securities return's code suggestions (GuoJinRzrqZjhk): a pick is the page's own. */
    public StockCodeItemClickListener(com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk brokerRepayPage) {
        this((RzrqDbpTransaction) null);
        this.brokerRepayPage = brokerRepayPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // At most one of the three targets is set; the repay pages are checked first, and the
        // transfer page is the fallback.
        if (brokerRepayPage != null) {
            brokerRepayPage.onItemClick(parent, view, position, id);
            return;
        }
        if (repayPage != null) {
            repayPage.onItemClick(parent, view, position, id);
            return;
        }
        // Only a SearchAdapter can say which stock a row holds; a row without a stock is ignored.
        if (parent.getAdapter() instanceof SearchAdapter) {
            StockInfo stock = ((SearchAdapter) parent.getAdapter()).getStock(position);
            if (stock != null) {
                page.notifySelectStock(stock);
            }
        }
    }
}
