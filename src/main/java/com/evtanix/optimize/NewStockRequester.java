/*
 * Sends the new shares request under an id from InstanceRegistry, so that replies come back to
 * receive. A table goes straight to the page, and a text reply is posted to the page's handler as
 * the tip dialog message. After release the id is dropped and the page cleared, so later replies
 * do nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/**
 * Asks for today's new shares (frame {@value XgsgPLNewRule#TODAY_NEWSTOCK_FRAMEID}, page
 * {@value XgsgPLNewRule#TODAY_NEWSTOCK_PAGEID}) for the batch subscription page and hands the
 * table to it; a text reply (an error) goes to the page's tip dialog.
 */
public class NewStockRequester implements DataReceiver {
    /**
     * Not final, so that release can clear it.
     */
    private XgsgPLNewRule page;
    private final String requestText;

    /** requestText: the request's ctrl text, or null for the first rows. */
    public NewStockRequester(XgsgPLNewRule page, String requestText) {
        this.page = page;
        this.requestText = requestText;
    }

    @Override
    public void receive(DataMessage message) {
        // Read once into a local, so the null check and the use see the same value even if release
        // runs in between.
        XgsgPLNewRule target = page;
        if (target == null) {
            return;
        }
        // Other message types are ignored.
        if (message instanceof TableDataMessage) {
            target.handleNewStockList((TableDataMessage) message);
        } else if (message instanceof TextDataReply) {
            // The text reply goes through the page's handler with the reply as obj, so the tip
            // dialog is shown on that handler's thread.
            android.os.Message.obtain(XgsgPLNewRule.getHandler(target), XgsgPLNewRule.SHOW_TIP_MSG_DIALOG, message)
                    .sendToTarget();
        }
    }

    @Override
    public void request() {
        // Without a given text, the page's two request fragments are joined with 0 and 20 spliced
        // in.
        String text = requestText != null ? requestText
                : XgsgPLNewRule.SGED_REQUEST_STR_1 + 0 + XgsgPLNewRule.SGED_REQUEST_STR_2 + 20;
        try {
            // register gives this object its instance id for the reply routing.
            RequestManager.sendRequest(XgsgPLNewRule.TODAY_NEWSTOCK_FRAMEID, XgsgPLNewRule.TODAY_NEWSTOCK_PAGEID,
                    InstanceRegistry.register(this), text);
        } catch (InstanceIdException e) {
            // If no id can be registered, the error is logged and no request is sent.
            Logger.log(getClass().getName(), e.toString());
        }
    }

    public void release() {
        // Unregistering comes first, then the page is dropped, so any reply that still arrives
        // finds a null page and returns.
        InstanceRegistry.unregister(this);
        page = null;
    }
}
