/*
 * PositionQueryResolver adds this as its cancellation hook; running it removes the listener under
 * requestId from the queue.
 */
package unnamed;

public final class PositionCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public PositionCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
