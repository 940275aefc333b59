/*
 * A requester whose request step asks the repayment page's debt list again. That list takes the
 * replies; this requester does not.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.android.weituo.component.rzrq.RzrqZjhk;

/** The contracts a cash repayment by contract picks from: the repayment page's debt list asked again. */
public class DebtRequester extends DataRequester {
    private final RzrqZjhk page;

    public DebtRequester(RzrqZjhk page) {
        this.page = page;
    }

    @Override
    public void request() {
        RzrqDebtQueryPage list = RzrqZjhk.getDebtQueryPage(page);
        // While the page has no debt list yet, nothing is sent.
        if (list != null) {
            list.sendRefreshRequest();
        }
    }

    /**
     * Nothing is handled here; the debt list receives its own replies.
     */
    @Override
    public void receive(DataMessage message) {
    }

    /** The page is gone: the requester takes no more replies. */
    public void release() {
        // Removes this requester from the instance registry.
        InstanceRegistry.removeInstance(this);
    }
}
