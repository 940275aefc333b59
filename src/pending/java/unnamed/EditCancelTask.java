/*
 * Removes the listener under requestId from the shared queue; submitEditInfo attaches it as its
 * cancellation hook.
 */
package unnamed;

public final class EditCancelTask implements Runnable {
    public final int requestId;

    @Override
    public void run() {
        TradeConnection.Companion.getListenerQueue().remove(this.requestId);
    }

    public EditCancelTask(int requestId) {
        this.requestId = requestId;
    }
}
