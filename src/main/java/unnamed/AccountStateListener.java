/*
 * Callbacks for an account's log-in outcome and for a newly chosen branch index.
 */
package unnamed;

/** Told when the trade log-in page's account state or branch selection changes. */
public interface AccountStateListener {
    void onStateChanged(String account, boolean success);

    void onSelectChanged(int yybIndex);
}
