/*
 * Applies the purchase page's results on the main looper, so worker threads report through
 * messages and the views change on the UI thread.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.zheshang.NewStockPurchase;

/**
 * The Zheshang purchase page's main-thread work: 0 the day's new shares came (the list shows), 2 none
 * came (its notice shows), 1 the available funds (obj, the text).
 */
public class PurchaseHandler extends Handler {
    private final NewStockPurchase page;

    public PurchaseHandler(NewStockPurchase page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // What 0 hides the no-new-shares view, then reattaches the shared adapter before notifying
        // it, so the list shows even if it had no adapter yet.
        if (msg.what == 0) {
            NewStockPurchase.getNoNewStockView(page).setVisibility(View.GONE);
            NewStockPurchase.getStockList(page).setAdapter(NewStockPurchase.getAdapter(page));
            NewStockPurchase.getAdapter(page).notifyDataSetChanged();
        } else if (msg.what == 2) {
            // What 2 only shows the notice; the list keeps whatever it held.
            NewStockPurchase.getNoNewStockView(page).setVisibility(View.VISIBLE);
        } else if (msg.what == 1) {
            // obj must be a String here. Any other what value is ignored.
            NewStockPurchase.getFundCanUseView(page).setText((String) msg.obj);
        }
    }
}
