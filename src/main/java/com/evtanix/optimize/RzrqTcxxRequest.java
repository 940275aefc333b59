/*
 * A data requester tied to one margin order page. request sends the package query under the page's
 * request page id and this requester's instance id, and receive posts any table reply to the
 * page's view queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * The packages (套餐, rzrq_trancasction_support_tcgl) a margin order can be placed under: asked on the order's page
 * with reqctrl 3039; the table's names (2002) and codes (2001) fill the page's package list.
 */
public class RzrqTcxxRequest extends DataRequester {
    private final RzrqTransaction page;

    public RzrqTcxxRequest(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void request() {
        RequestManager.request(2604, RzrqTransaction.getRequestPageId(page), getInstanceId(), "reqctrl=3039");
    }

    @Override
    public void receive(DataMessage message) {
        // Replies that are not table data are ignored.
        if (message instanceof TableDataMessage) {
            page.post(() -> RzrqTransaction.doSetTcxxTableData(page, (TableDataMessage) message));
        }
    }
}
