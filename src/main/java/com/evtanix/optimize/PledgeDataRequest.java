/*
 * Sends the page's two queries. The contract query goes out under the page's own registry id. The
 * holdings query goes out under this object's id, so its reply comes back to receive. There it is
 * handed on to the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/**
 * The add-pledge page's data (MicroLoanAddPledgeNew): its loan contracts (2601/21516, the reply
 * goes to the page) and the holdings that may be pledged (2601/21511, taken here and handed to the
 * page's holdings list).
 */
public class PledgeDataRequest implements DataReceiver {
    private final MicroLoanAddPledgeNew page;

    public PledgeDataRequest(MicroLoanAddPledgeNew page, Object unused) {
        this.page = page;
    }

    @Override
    public void request() {
        try {
            // Because the first query uses the page's id, its reply reaches the page without
            // passing through this class.
            RequestManager.sendRequest(2601, 21516, InstanceRegistry.getInstanceId(page), "");
            RequestManager.sendRequest(2601, 21511, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            // A failed id lookup prints the trace and skips the sends still to come; if it is the
            // second lookup that fails, the first query has already gone out.
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            // Every table reply that reaches this receiver goes to handleContractList; replies of
            // other types are ignored.
            page.handleContractList((TableDataMessage) message);
        }
    }

    public void release() {
        // Call when the page closes, so the registry stops routing replies here.
        InstanceRegistry.unregister(this);
    }
}
