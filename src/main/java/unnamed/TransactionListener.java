/*
 * Lists what parts of a trade page may ask it to do: button state, clearing the stock, the
 * keyboard, confirming, returning from the protocol page and the top view.
 */
package unnamed;

/** A trade page as its panels and scroll view drive it. */
public interface TransactionListener {
    void handleButtonStatus(boolean enable);

    void clearStock();

    boolean hideSoftKeyboard();

    void backFromProtocolpage();

    void handleConfirmRequest();

    void showTopView();

    void hideTopView();
}
