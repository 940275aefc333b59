/*
 * Sends one fee query per holding, each under this object's registry id, so every answer comes
 * back to receive. Numeric replies go on to the page's accumulateFee and text replies to a message
 * dialog. Call destroy when the page closes.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/**
 * The add-pledge page's fee lookups (MicroLoanAddPledgeNew): asks the fee of pledging one item's
 * quantity (2601/21515) and hands each fee reply to the page's fee chain.
 */
public class PledgeHandler implements DataReceiver {
    private final MicroLoanAddPledgeNew page;

    public PledgeHandler(MicroLoanAddPledgeNew page) {
        this.page = page;
    }

    public void requestFee(PledgeItem item) {
        try {
            // The body carries two ctrl pairs; for stock 600000 and amount 100 it ends
            // "ctrlvalue_0=600000\r\nctrlid_1=36719\r\nctrlvalue_1=100".
            RequestManager.sendRequest(2601, 21515, InstanceRegistry.getInstanceId(this),
                    "ctrlcount=2\r\nctrlid_0=36676\r\nctrlvalue_0=" + item.getStockCode()
                            + "\r\nctrlid_1=36719\r\nctrlvalue_1=" + item.getPledgeAmount());
        } catch (InstanceIdException e) {
            // On failure, the trace is printed and no fee is asked, so the page gets no answer for
            // that item.
            e.printStackTrace();
        }
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof CtrlDataReply) {
            // Each ctrl reply is one item's fee; several requests give several calls here.
            page.accumulateFee((CtrlDataReply) message);
        } else if (message instanceof TextDataReply) {
            // The server's text is shown with a null second argument.
            page.showRetMsgDialog(((TextDataReply) message).getContent(), null);
        }
    }

    public void destroy() {
        // After this, replies are no longer routed to this object.
        InstanceRegistry.unregister(this);
    }
}
