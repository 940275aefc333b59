/*
 * Sends the split/merge page's requests and routes their replies. requestFund and placeOrder build
 * the control text. send posts it to the fixed frame with the page's current operation and this
 * model's instance id. receive hands table replies to the page's table handler and every other
 * message to the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjFenChaiHeBing;

/**
 * The structured-fund split/merge page's requests (FjjjFenChaiHeBing): a fund asked by its code (36676), a split or
 * merge placed with its amount (reqctrl 2026, 36677), both to the structured-fund frame 3129 (the frame its holdings
 * list asks) under the page's operation (3936 split, 3937 merge). The fund's ctrls or a text go to the page, the
 * children's table to its list.
 */
public class FjjjDataModel implements DataReceiver {
    static final int FRAME_ID = 3129;
    private final FjjjFenChaiHeBing page;

    public FjjjDataModel(FjjjFenChaiHeBing page) {
        this.page = page;
    }

    public void requestFund(String code) {
        send("ctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + code);
    }

    public void placeOrder(String code, String amount) {
        // Two control pairs are sent, the code under 36676 and the amount under 36677, and
        // ctrlcount must match the number of pairs. Lines separate the fields, so code and amount
        // must not contain line breaks.
        send("reqctrl=2026\nctrlcount=2\nctrlid_0=36676\nctrlvalue_0=" + code + "\nctrlid_1=36677\nctrlvalue_1=" + amount);
    }

    private void send(String text) {
        try {
            // The operation is read from the page at each send, so a change of operation applies
            // to the next request. If no instance id can be got, the request is not sent and only
            // the stack trace is printed.
            RequestManager.requestData(FRAME_ID, FjjjFenChaiHeBing.getOperationType(page),
                    InstanceRegistry.getInstanceId(this), text);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TableDataMessage) {
            page.handleTableDataReply((TableDataMessage) message);
        } else {
            FjjjFenChaiHeBing.forwardData(page, message);
        }
    }

    @Override
    public void request() {
    }
}
