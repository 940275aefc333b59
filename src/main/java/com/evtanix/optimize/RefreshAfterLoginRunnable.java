/*
 * After the ordinary account's log-in, rebuilds the margin first page, then opens the entry the
 * page parked in pendingRequestId.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** After the ordinary account's log-in (3101): the margin first page rebuilds its list and opens the entry it parked. */
public class RefreshAfterLoginRunnable implements Runnable {
    private final RzrqFirstPage page;

    public RefreshAfterLoginRunnable(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.onForeground();
        // 0 means no entry is parked. The id goes out both as the frame and as RequestParam 5,
        // aimed at target page 2672.
        if (page.pendingRequestId != 0) {
            FrameRequest request = new FrameRequest(0, page.pendingRequestId);
            request.setParam(new RequestParam(5, Integer.valueOf(page.pendingRequestId)));
            request.setTargetPageId(2672);
            // Cleared before the request goes out, so a later run finds nothing parked and opens
            // nothing a second time.
            page.pendingRequestId = 0;
            RequestManager.executeRequest(request);
        }
    }
}
