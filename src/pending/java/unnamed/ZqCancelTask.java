/*
 * When run, removes the listener registered under requestId from the shared trade listener queue.
 */
package unnamed;

public final class ZqCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public ZqCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
