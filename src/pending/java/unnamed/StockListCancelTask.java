/*
 * StockListQueryResolver attaches this, so cancelling its future removes the listener under
 * requestId from the queue.
 */
package unnamed;

public final class StockListCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public StockListCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
