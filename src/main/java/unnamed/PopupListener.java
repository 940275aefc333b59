/*
 * Called when the popup is shown and again when it is hidden.
 */
package unnamed;

/**
 * Events of a {@link FloatingPopup}.
 */
public interface PopupListener {

    void onShow();

    void onHide();
}
