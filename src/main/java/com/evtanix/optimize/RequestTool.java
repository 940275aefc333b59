/*
 * Base for receivers that send one request under their own registered instance id. Subclasses only
 * supply onReply, and onRemove gives the id back.
 */
package com.evtanix.optimize;

/**
 * Sends a page's second request on an instance id of its own and hands the reply to
 * {@link #onReply}; onRemove gives the id back.
 */
public abstract class RequestTool implements DataReceiver {

    public void request(int frameId, int pageId, String text) {
        try {
            // Registers on every call. If registration throws, the error is logged and nothing is
            // sent.
            RequestManager.sendRequest(frameId, pageId, InstanceRegistry.register(this), text);
        } catch (InstanceIdException e) {
            Logger.log(getClass().getName(), e.toString());
        }
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(DataMessage message) {
        onReply(message);
    }

    protected abstract void onReply(DataMessage message);

    public void onRemove() {
        InstanceRegistry.unregister(this);
    }
}
