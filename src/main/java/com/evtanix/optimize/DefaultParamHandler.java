/*
 * Sends one request for the notice. When a text reply arrives, it is shown in the page's tip
 * dialog through the page view's queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/**
 * The batch subscription page's request for the broker's new-share notice (frame
 * {@value XgsgPLNewRule#TODAY_NEWSTOCK_FRAMEID}, page {@value #PAGE_ID}), sent when the function
 * is_xgsg_prompt_information is on: the notice text shows in the page's tip dialog.
 */
public class DefaultParamHandler implements DataReceiver {
    static final int PAGE_ID = 20438;
    private final XgsgPLNewRule page;

    public DefaultParamHandler(XgsgPLNewRule page) {
        this.page = page;
    }

    @Override
    public void receive(DataMessage message) {
        // Reply types other than text are ignored.
        if (message instanceof TextDataReply) {
            // The dialog is posted to the page view rather than shown from the receiving thread.
            page.post(() -> page.showTipMsg(((TextDataReply) message).getContent()));
        }
    }

    @Override
    public void request() {
        try {
            // The handler registers itself to get an instance id for the reply. If registration
            // fails, the error is logged and no request goes out.
            RequestManager.sendRequest(XgsgPLNewRule.TODAY_NEWSTOCK_FRAMEID, PAGE_ID, InstanceRegistry.register(this), "");
        } catch (InstanceIdException e) {
            Logger.log(getClass().getName(), e.toString());
        }
    }
}
