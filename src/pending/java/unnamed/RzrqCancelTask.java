/*
 * submitEditInfoText attaches this; running it removes the listener under requestId from the
 * queue.
 */
package unnamed;

public final class RzrqCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public RzrqCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
