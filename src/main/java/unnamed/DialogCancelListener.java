/*
 * Receives the DialogBuilder3 itself; the listener decides whether to dismiss it.
 */
package unnamed;

/** The function menu's cancel (a tap beside it). */
public interface DialogCancelListener {
    void onCancel(DialogBuilder3 dialogPlus);
}
