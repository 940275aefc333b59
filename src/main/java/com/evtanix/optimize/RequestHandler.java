/*
 * Subclasses implement handleCtrl and call send(pageId, text). The instance id is looked up in
 * InstanceRegistry for this object on every send. receive filters incoming messages, so only a
 * CtrlDataReply reaches the subclass.
 */
package com.evtanix.optimize;

/**
 * A request of the ETF subscription page (frame 3661) that takes its own replies: it registers for an
 * instance id, {@link #request()} sends, each ctrl reply goes to {@link #handleCtrl} on the main thread;
 * {@link #onRemove()} gives the id back when the page goes.
 */
public abstract class RequestHandler implements DataReceiver {
    /** The ETF page's frame (ETFXjrgAndSg.initRequest). */
    protected static final int FRAME_ID = 3661;

    protected void send(int pageId, String text) {
        try {
            // If no id can be had, the exception is printed and nothing is sent; the caller is not
            // told.
            RequestManager.sendRequest(FRAME_ID, pageId, InstanceRegistry.getInstanceId(this), text);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof CtrlDataReply) {
            // Messages of any other kind are dropped without notice.
            handleCtrl((CtrlDataReply) message);
        }
    }

    protected abstract void handleCtrl(CtrlDataReply reply);

    public void onRemove() {
        InstanceRegistry.remove(this);
    }
}
