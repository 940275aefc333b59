/*
 * Refreshes the debt-detail list of a repay-by-contract page when asked. It finds that list view
 * by id and has it resend its own query, so the replies go to the list and not to this client.
 * That is why receive does nothing. release takes the client out of the instance registry.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;
import com.evtanix.android.weituo.component.rzrq.RzrqDebtQueryPage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The contracts a repayment by contract picks from (GuoJinRzrqZjhk): the page's debt list asked again. */
public class ContractQueryClient extends DataRequester {
    private final GuoJinRzrqZjhk page;

    public ContractQueryClient(GuoJinRzrqZjhk page) {
        this.page = page;
    }

    @Override
    public void request() {
        RzrqDebtQueryPage list = page.findViewById(R.id.rzfzmx_stock_list);
        // A layout without the list view sends nothing.
        if (list != null) {
            list.sendRefreshRequest();
        }
    }

    @Override
    public void receive(DataMessage message) {
    }

    /** The page is gone: the client takes no more replies. */
    public void release() {
        InstanceRegistry.removeInstance(this);
    }
}
