/*
 * CollateralQueryResolver attaches this, so cancelling its future removes the listener under
 * requestId from the queue.
 */
package unnamed;

public final class CollateralCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public CollateralCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
