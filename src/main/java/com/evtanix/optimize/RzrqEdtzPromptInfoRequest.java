/*
 * A DataReceiver that sends one request with an empty body and passes every reply straight to the
 * page's receive.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtz;

/**
 * The quota adjustment's prompt (is_rzrq_edtz_prompt_information): asks frame 2699 for its notice text (page 3057, as
 * the margin first page's prompt asks 2647/3057) and hands the reply to the page, which shows a text as a notice.
 */
public class RzrqEdtzPromptInfoRequest implements DataReceiver {
    private final RzrqEdtz page;

    public RzrqEdtzPromptInfoRequest(RzrqEdtz page) {
        this.page = page;
    }

    @Override
    public void receive(DataMessage message) {
        page.receive(message);
    }

    @Override
    public void request() {
        try {
            // The instance id is looked up first; if the registry throws, nothing is sent and only
            // the stack trace is printed.
            RequestManager.sendRequest(2699, 3057, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }
}
