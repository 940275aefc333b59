/*
 * Removes the listener registered under requestId from the shared trade listener queue when run.
 */
package unnamed;

public final class FundsCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public FundsCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
