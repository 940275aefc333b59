/*
 * Run on cancellation, it removes the listener registered under requestId from the shared listener
 * queue.
 */
package unnamed;

public final class PayAmountCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public PayAmountCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
