/*
 * Opens the buy frame for a new share from its detail page, carrying the share that is shown.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.zheshang.NewStockPurchaseInfo;

/** 申购 on a new share's detail page ({@link NewStockPurchaseInfo}): opens the buy page (frame 2617) with the share. */
public class PurchaseClickListener implements View.OnClickListener {
    private final NewStockPurchaseInfo page;

    public PurchaseClickListener(NewStockPurchaseInfo page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Name and code are read from the page's views at click time, so the request carries what
        // is on screen then.
        StockInfo stock = new StockInfo(NewStockPurchaseInfo.getStockNameView(page).getText().toString(),
                NewStockPurchaseInfo.getStockCodeView(page).getText().toString());
        // The share travels as a StockInfo inside RequestParam 1 of frame request 2617.
        RequestManager.sendRequest(new FrameRequest(0, 2617).setParam(new RequestParam(1, stock)));
    }
}
