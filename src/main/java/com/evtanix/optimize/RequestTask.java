/*
 * Runs in one of two modes, fixed by the constructor. With a FrameRequest it only sends that
 * request. With an XNJDZList it fetches the forum page on the thread that runs it, then posts the
 * result back through the list's handler.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.XNJDZList;
import com.evtanix.android.component.zheshang.NewStockPurchase;

import java.util.List;

/**
 * Opens the frame a reply of the Zheshang purchase page picked, on the main thread. For XNJDZList it asks the XiNan
 * data service for the forum page of the list's request and hands the articles to the list's handler (KEY_SUCSS), or
 * KEY_FAIL without an answer; a list not yet given its forum gets none.
 */
public class RequestTask implements Runnable {
    private final FrameRequest request;
    private final XNJDZList list;

    public RequestTask(NewStockPurchase page, FrameRequest request) {
        this.request = request;
        this.list = null;
    }

    public RequestTask(XNJDZList list) {
        this.request = null;
        this.list = list;
    }

    @Override
    public void run() {
        // A null list marks the FrameRequest mode, where request is the only field set.
        if (list == null) {
            RequestManager.sendRequest(request);
            return;
        }
        ListRequest forumPage = list.currentRequest;
        // A missing currentRequest gives an empty list, which still goes out as KEY_SUCSS. Only a
        // null from requestForum becomes KEY_FAIL, with a null obj.
        List<ListRequest> articles = forumPage == null ? List.of() : DataManager.getInstance().requestForum(forumPage);
        list.refreshHandler.obtainMessage(articles == null ? XNJDZList.KEY_FAIL : XNJDZList.KEY_SUCSS, articles).sendToTarget();
    }
}
