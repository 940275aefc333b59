package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.NewStockPurchase;

/** Opens the frame a reply of the Zheshang purchase page picked, on the main thread. */
public class RequestTask implements Runnable {
    private final FrameRequest request;

    public RequestTask(NewStockPurchase page, FrameRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        RequestManager.sendRequest(request);
    }
}
