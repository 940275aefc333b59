/*
 * Holds what one account query was asked: credit or fund, silent or not, and the listener for
 * new-share reminders. Each query call replaces all three values from the previous call.
 */
package unnamed;

/**
 * The account query the one-account log-in runs after the account list came (fund or credit
 * accounts); its listener is told of new-share (IPO) reminders the reply carries. The query's own
 * request is in the new-share area, not in the tree; the task keeps what it was asked.
 */
public class AccountQueryTask {

    /** Told of a new-share reminder: its id and message. */
    public interface QueryListener {
        void notifyIPOremindData(String id, String msg);
    }

    private boolean credit;
    private boolean silent;
    private QueryListener listener;

    /** Queries the credit (true) or fund (false) account; silent: no progress shown. */
    public void query(boolean credit, boolean silent, QueryListener listener) {
        this.credit = credit;
        this.silent = silent;
        this.listener = listener;
    }
}
