/*
 * Asks for the ordinary account paired with the credit one, and opens the log-in dialog when any
 * answer arrives.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/**
 * The ordinary-account query of the margin first page (wt_login_is_xy_pt_show_account): asks for the
 * ordinary account that goes with the credit one (frame 2647, page 1803), then shows the log-in dialog
 * for it.
 */
public class QueryRequest implements DataReceiver {
    private final RzrqFirstPage page;

    public QueryRequest(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void receive(DataMessage message) {
        // The reply's content is not read; showLoginDialog is queued on the page's view thread.
        page.post(page::showLoginDialog);
    }

    @Override
    public void request() {
        try {
            // On InstanceIdException the stack trace is printed and nothing is sent, so no dialog
            // follows.
            RequestManager.sendRequest(2647, 1803, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }
}
