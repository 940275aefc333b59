/*
 * DataReceiver that sends an empty-bodied request (2647/3057) and passes every reply it receives
 * straight to the page's receive method.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/**
 * The margin first page's prompt after the credit log-in (is_rzrq_prompt_information): asks the
 * server for the margin prompt (frame 2647, page 3057: the market notices and their text) and hands
 * the reply to the page, which shows a text as a notice.
 */
public class LoginRequest implements DataReceiver {
    private final RzrqFirstPage page;

    public LoginRequest(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void receive(DataMessage message) {
        page.receive(message);
    }

    @Override
    public void request() {
        try {
            // The instance id is looked up for this receiver object, not for the page.
            RequestManager.sendRequest(2647, 3057, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }
}
