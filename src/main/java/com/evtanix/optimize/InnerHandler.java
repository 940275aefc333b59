/*
 * Runs the payment-order page's updates on the main thread. Message 4 sends a frame request.
 * Message 5 switches between the no-data layout and the list, refreshes the list's adapter and
 * then updates the page's confirm button. Any other message is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.StockApplyJksx;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The payment-order page's ({@link StockApplyJksx}) main-thread work: 4 opens the trade log-in
 * again, 5 shows the allotted shares just read, or the empty tip when there are none.
 */
public class InnerHandler extends Handler {
    private final StockApplyJksx page;

    public InnerHandler(StockApplyJksx page) {
        // Using the main looper lets handleMessage touch views whichever thread sends the message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            RequestManager.execute(new FrameRequest(0, 2602));
        } else if (msg.what == 5) {
            // An empty array shows the no-data layout and hides the list; a non-empty one does the
            // reverse.
            boolean empty = StockApplyJksx.getStockItems(page).length == 0;
            page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_nodata_ly).setVisibility(empty ? View.VISIBLE : View.GONE);
            page.findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_rl).setVisibility(empty ? View.GONE : View.VISIBLE);
            // The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
            // the page's own adapter is unwrapped from it before it is notified. The cast holds
            // only while the list is wrapped this way.
            ComponentModel adapter = (ComponentModel) ((android.widget.HeaderViewListAdapter)
                    ((android.widget.ListView) page.findViewById(android.R.id.list)).getAdapter()).getWrappedAdapter();
            adapter.notifyDataSetChanged();
            // This runs last, after the views already match the items just read.
            StockApplyJksx.updateOkButton(page);
        }
    }
}
