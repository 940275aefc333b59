/*
 * Stores the HTTP response body on the page, then has the page build its list from it. The two
 * static calls must run in this order, because the list is built from the stored data.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.XinguShengouPL;

import unnamed.HttpResponse;
import unnamed.ResponseCallback;

/** The day's new-share list fetched from the web for the legacy batch subscription: it is kept and listed (none on a failure). */
public class SubscribeStockContentCallback extends ResponseCallback<String> {
    private final XinguShengouPL page;

    public SubscribeStockContentCallback(XinguShengouPL page) {
        this.page = page;
    }

    @Override
    public void onResponse(int tag, HttpResponse<String> response) {
        // The value of response.get() is passed straight through, with no check of its content.
        XinguShengouPL.setResultData(page, response.get());
        XinguShengouPL.doLoadStockList(page);
    }
}
