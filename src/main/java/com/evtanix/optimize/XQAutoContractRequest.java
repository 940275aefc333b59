/*
 * request sends frame 3619, page 22030 with an empty body, tagged with this object's id from
 * InstanceRegistry. receive hands results to the page's XQAutoHandler, which runs on the main
 * looper: a table is first parsed into the option list, and a text reply goes on as NOTICE.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/**
 * Asks for the option contracts the account holds that have no automatic exercise agreement yet
 * (3619/22030); the table goes to the page's contract drop-down.
 */
public class XQAutoContractRequest implements DataReceiver {
    public static final int FRAME_ID = 3619;
    public static final int PAGE_ID = 22030;

    private final StockOptionXQAuto page;

    public XQAutoContractRequest(StockOptionXQAuto page) {
        this.page = page;
    }

    @Override
    public void request() {
        try {
            RequestManager.sendRequest(FRAME_ID, PAGE_ID, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        XQAutoHandler handler = StockOptionXQAuto.getMessageHandler(page);
        // Messages of any other type are ignored.
        if (message instanceof TableDataMessage) {
            handler.obtainMessage(XQAutoHandler.CONTRACTS, StockOptionXQAuto.parseOptionList((TableDataMessage) message))
                    .sendToTarget();
        } else if (message instanceof TextDataReply) {
            handler.obtainMessage(XQAutoHandler.NOTICE, message).sendToTarget();
        }
    }
}
