/*
 * When run, removes the listener registered under requestId from the shared trade listener queue.
 */
package unnamed;

public final class AccountCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public AccountCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
