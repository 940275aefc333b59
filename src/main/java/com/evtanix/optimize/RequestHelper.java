/*
 * The instance id comes from NetworkClient. The constructor only keeps the panel, and request
 * sends one fixed request.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/**
 * The structured-fund buy/sell panel's own request (FjjjTransaction.request): the market-order types, asked as
 * ShijiaDataManager asks them (2682/20501 with 36020 1); a text reply of "key$1#code|name|..." entries goes to the
 * panel's receiveData.
 */
public class RequestHelper extends NetworkClient {
    private final FjjjTransaction page;

    public RequestHelper(FjjjTransaction page) {
        this.page = page;
    }

    public void request() {
        // The text holds a single ctrl: id 36020 with value 1.
        RequestManager.sendRequest(2682, 20501, getInstanceId(), "ctrlcount=1\nctrlid_0=36020\nctrlvalue_0=1");
    }
}
